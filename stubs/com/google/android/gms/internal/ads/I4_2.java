package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal listener (obfuscated name); compile-only: no job reaches it. */
public interface I4_2 {
    void a(J4_2 event);
}
