/*
 * The single place to get the app's default shared preferences, so every reader of stored settings
 * and keys uses the same file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The preferences that hold the Gemini key (g_api_key_1); ApiKeys reads it from the same place.
 */
public final class PrefsProvider {
    public static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
