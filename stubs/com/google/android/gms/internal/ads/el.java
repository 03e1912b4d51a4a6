package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads listener (obfuscated name); compile-only: no job reaches it. */
public class el {
    public void u() {
    }
}
