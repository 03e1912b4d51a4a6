package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads page-finished listener (obfuscated name); compile-only: ads are switched off. */
public class Wg {
    public Wg(x8 future, int kind) {
    }
}
