package app.ads;

import java.util.HashMap;

/** Stand-in for the GMS ads flag store under a second renamed name (library); compile-only: ads are switched off. */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final HashMap flags = new HashMap();
}
