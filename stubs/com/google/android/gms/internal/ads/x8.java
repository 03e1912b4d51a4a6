package com.google.android.gms.internal.ads;

import app.future.ResultFuture;

/** Stand-in for a GMS ads web view future (obfuscated name); compile-only: ads are switched off. */
public class x8 extends ResultFuture {
    public x8(Qg webView) {
    }
}
