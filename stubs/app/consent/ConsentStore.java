package app.consent;

import android.content.SharedPreferences;

/** Stand-in for the UMP consent store (library internal); compile-only: consent is switched off. */
public class ConsentStore {
    public SharedPreferences preferences;

    public void refresh() {
    }
}
