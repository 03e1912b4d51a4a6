package com.google.android.gms.internal.ads;

/**
 * Stand-in for a GMS ads flag holder (obfuscated name; differs from jg only in case);
 * compile-only: only PlayCoreLogger's unused no-argument constructor reads it.
 */
public class Jg {
    public static final Jg k = new Jg();

    public Object v() {
        return null;
    }
}
