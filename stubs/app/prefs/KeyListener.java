package app.prefs;

import android.content.SharedPreferences;

/** Stand-in for the GMS ads preference change listener (library, renamed); compile-only: ads are switched off. */
public class KeyListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public KeyListener(PreferenceWatcher watcher, String name) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }
}
