package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal error (obfuscated name); compile-only: ads are switched off. */
public class xD {
    public xD(String message, int code) {
    }
}
