package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class vp {
}
