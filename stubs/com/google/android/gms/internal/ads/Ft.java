package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the GMS ads click-signal appender (obfuscated name); compile-only: ads are switched off. */
public class Ft {
    public Uri a(Uri uri, Context context, Object view, Object activity) {
        return uri;
    }
}
