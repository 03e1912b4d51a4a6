package com.google.android.gms.internal.ads;

import android.content.Context;

import app.config.WebViewConfig;
import app.environment.WebViewEnvironment;
import app.webview.WebViewSpec;

/** Stand-in for the GMS ads web view factory (obfuscated name); compile-only: ads are switched off. */
public class Y9 {
    public static Qg g(WebViewSpec spec, Context context, WebViewEnvironment environment, K6 a, C8 b, Object c, zn d,
            vp e, Object f, Object g, Ft h, Object i, String j, WebViewConfig k, boolean l, boolean m) throws Yg {
        return null;
    }
}
