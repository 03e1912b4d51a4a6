package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class vs {
    public Object call() throws Exception {
        return null;
    }
}
