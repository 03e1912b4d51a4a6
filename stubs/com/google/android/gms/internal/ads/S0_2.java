package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class S0_2 {
    public static void E(Object info, String key, long value) {
    }
}
