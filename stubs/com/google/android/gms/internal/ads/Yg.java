package com.google.android.gms.internal.ads;

/** Stand-in for the GMS ads web view creation error (obfuscated name); compile-only: ads are switched off. */
public class Yg extends Exception {
}
