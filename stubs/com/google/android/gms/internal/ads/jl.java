package com.google.android.gms.internal.ads;

import app.dispatch.Response;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: ads are switched off. */
public class jl {
    public void r0(Response response) {
    }

    public void p0(xD error) {
    }
}
