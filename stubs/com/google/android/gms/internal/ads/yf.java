package com.google.android.gms.internal.ads;

/** Stand-in for a GMS ads internal (obfuscated name): stored app settings JSON and its time; compile-only. */
public class yf {
    public final String e;
    public final long f;

    public yf(String json, long time) {
        this.e = json;
        this.f = time;
    }
}
