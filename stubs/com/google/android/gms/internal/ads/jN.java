package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name) holding an activity in n; compile-only: nothing builds it. */
public class jN {
    public Object n;
}
