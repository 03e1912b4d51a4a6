package app.prefs;

import java.util.HashMap;

/** Stand-in for GMS ads utilities (library, renamed); compile-only: ads are switched off. */
public class AdUtils {
    public static HashMap parseMap(String text) {
        return new HashMap();
    }
}
