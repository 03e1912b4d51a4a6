package keys;

import android.content.Context;

import app.prefs.PrefsProvider;

/**
 * The user's Gemini key, stored by the key screen once the key has listed the models; null
 * until then.
 */
public final class ApiKeys {
    public static String getGeminiKey(Context context) {
        return PrefsProvider.preferences(context).getString("g_api_key_1", null);
    }
}
