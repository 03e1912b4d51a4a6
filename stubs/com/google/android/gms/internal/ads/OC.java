package com.google.android.gms.internal.ads;

import app.future.ResultFuture;

/** Stand-in for a GMS ads async task source (obfuscated name); compile-only: ads are switched off. */
public interface OC {
    ResultFuture a() throws Yg;
}
