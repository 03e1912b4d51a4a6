package com.google.android.gms.internal.ads;

/** Stand-in for the GMS ads content fetcher (obfuscated name); compile-only: no job reaches it. */
public class Z7 {
    public void a() {
    }
}
