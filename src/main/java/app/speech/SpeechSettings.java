/*
 * Mutable speech preferences that SpeechSettingsStore loads from and saves to shared preferences.
 */
package app.speech;

import java.util.HashMap;

public final class SpeechSettings
{
    public int pitch;
    public int volume;
    public int stream;
    public int rate;
    public HashMap<String, String> voices;
    public String language;
    public boolean useSystemVoice;
}
