/*
 * Process-wide cache of SpeechSettings backed by the default shared preferences. loadSettings
 * reads the preferences only while nothing is cached, and after that returns the same object.
 * saveSettings writes every field and replaces the cache, so a load after a save returns the saved
 * object without reading preferences. Both methods synchronize on the single instance.
 */
package app.speech;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SpeechSettingsStore
{
	public static final SpeechSettingsStore instance;
	public SpeechSettings settings;

	static
	{
		instance = new SpeechSettingsStore();
	}

	public static String serializeVoices(HashMap<String, String> voices)
	{
		// Writes each entry as key:value; in map order, so {en=v1} becomes "en:v1;". Keys and
		// values must not contain ':' or ';' if they are to be parsed back intact.
		StringBuilder builder = new StringBuilder();
		Set<Map.Entry<String, String>> entries = voices.entrySet();
		for (Map.Entry<String, String> entry : entries)
		{
			builder.append(entry.getKey())
            .append(":")
            .append(entry.getValue())
            .append(";");
		}
		return builder.toString();
	}

	public synchronized SpeechSettings loadSettings(Context context)
	{
		if (settings == null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SpeechSettings s = new SpeechSettings();
			s.voices = new HashMap<String, String>();
			settings = s;
			s.pitch = prefs.getInt("configuration.speech.pitch.2", 20);
			settings.rate = prefs.getInt("configuration.speech.rate.2", 20);
			settings.volume = prefs.getInt("configuration.speech.volume.2", 100);
			settings.stream = prefs.getInt("configuration.speech.stream.2", 3);
			settings.useSystemVoice = prefs.getBoolean("configuration.speech.system.2", false);
			String defaultLocale = Locale.getDefault().toLanguageTag();
			settings.language = prefs.getString("configuration.speech.lang.2", defaultLocale);
			String voicesStr = prefs.getString("configuration.speech.voice.2", "");
			HashMap<String, String> voiceMap = new HashMap<String, String>();
			try
			{
				if (voicesStr != null && !voicesStr.isEmpty())
				{
					// split drops the trailing empty piece left by the final ';', so "en:v1;"
					// yields one entry. An entry without ':' throws at parts[1], and the catch
					// keeps the entries parsed before it and drops the rest.
					String[] entries = voicesStr.split(";");
					for (String entry : entries)
					{
						String[] parts = entry.split(":");
						voiceMap.put(parts[0], parts[1]);
					}
				}
			}
			catch (Exception ignored)
			{
			}
			settings.voices = voiceMap;
		}
		return settings;
	}

	public synchronized void saveSettings(SpeechSettings s, Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("configuration.speech.pitch.2", s.pitch);
		editor.putInt("configuration.speech.rate.2", s.rate);
		editor.putInt("configuration.speech.volume.2", s.volume);
		editor.putInt("configuration.speech.stream.2", s.stream);
		editor.putString("configuration.speech.lang.2", s.language);
		editor.putString("configuration.speech.voice.2", serializeVoices(s.voices));
		editor.putBoolean("configuration.speech.system.2", s.useSystemVoice);
		// apply writes in the background, so the cache is set directly instead of being reloaded.
		editor.apply();
		settings = s;
	}
}
