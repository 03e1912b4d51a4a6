package com.google.android.gms.internal.ads;

/** Stand-in for the GMS ads web view (obfuscated name); compile-only: ads are switched off. */
public interface Qg extends kc {
    Client d0();

    void loadUrl(String url);

    /** The web view's client, whose field p is told when a page finishes. */
    class Client {
        public Object p;
    }
}
