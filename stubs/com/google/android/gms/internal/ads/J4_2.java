package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal event (obfuscated name); compile-only: no job reaches it. */
public class J4_2 {
}
