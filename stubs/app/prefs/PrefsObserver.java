package app.prefs;

import java.util.HashMap;

/** Stand-in for the GMS ads preference observer (library, renamed); compile-only: ads are switched off. */
public class PrefsObserver {
    public PrefsObserver(HashMap keys) {
    }
}
