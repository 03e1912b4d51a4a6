package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class ea {
    public static final ea g = new ea();

    public Object v() {
        return Boolean.FALSE;
    }
}
