package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads future callback (obfuscated name); compile-only: ads are switched off. */
public interface aD {
    void d(Object result);

    void n(Throwable error);
}
