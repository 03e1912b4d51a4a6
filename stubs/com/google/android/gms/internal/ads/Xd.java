package com.google.android.gms.internal.ads;

import android.content.Context;
import app.adcallback.ResponseCallback;
import app.adload.AdLoadRequest;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: no job reaches it. */
public class Xd {
    public Xd(Context context, int kind, AdLoadRequest request) {
    }

    public void p(ResponseCallback callback) {
    }
}
