/*
 * Loads the stored speech settings into the shared store on the calling thread. load ignores its
 * listener argument and returns once loadSettings has finished.
 */
package app.config;

import android.content.Context;

import app.speech.SpeechSettingsStore;

/**
 * Start-up warm-up step of the splash task (app.callback.BackgroundTask kind 3): loads the stored
 * speech settings, the one settings group the other steps do not load, so the first screen finds
 * them cached.
 */
public final class ConfigLoader {
    /**
     * The private constructor leaves only the static load to use.
     */
    private ConfigLoader() {
    }

    /** The listener (null at start-up) is not called; the settings stay cached in the store. */
    public static void load(Context context, Object listener) {
        SpeechSettingsStore.instance.loadSettings(context);
    }
}
