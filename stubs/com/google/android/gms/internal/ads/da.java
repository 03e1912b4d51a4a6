package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads flag group (obfuscated name); compile-only: no job reaches it. */
public class da {
    public static final Flag b = new Flag();

    /** A flag read with v(). */
    public static class Flag {
        public Object v() {
            return Boolean.FALSE;
        }
    }
}
