package app.dispatch;

import android.content.SharedPreferences;

/** Stand-in for a GMS ads preference store (library, renamed); compile-only: no job reaches it. */
public class PreferenceStore {
    public final Object lock = new Object();
    public SharedPreferences.Editor editor;

    public void ensureLoaded() {
    }
}
