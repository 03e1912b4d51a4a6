package adsconfig;

import java.util.HashMap;

/** Stand-in for the GMS ads flag registry (library, renamed); compile-only: no job reaches it. */
public class AdsFlags {
    public static final AdsFlags instance = new AdsFlags();
    public final HashMap registry = new HashMap();
}
