package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for the GMS ads message handler (obfuscated name); compile-only: ads are switched off. */
public interface kc {
    void a(String message, Map params);
}
