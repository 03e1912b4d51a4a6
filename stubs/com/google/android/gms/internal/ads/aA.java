package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads overlay event (obfuscated name: code a, url b); compile-only: no job reaches it. */
public class aA {
    public int a;
    public String b;
}
