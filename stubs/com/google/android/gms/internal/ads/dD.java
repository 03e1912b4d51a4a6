package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: no job reaches it. */
public class dD {
}
