package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class ae {
    public static ae a(Context context) {
        return new ae();
    }

    public void c(String tag, Throwable error) {
    }
}
