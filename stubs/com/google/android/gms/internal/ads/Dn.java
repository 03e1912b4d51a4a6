package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: no job reaches it. */
public class Dn {
    public final ConcurrentHashMap a = new ConcurrentHashMap();

    public void a(Map params, boolean flag) {
    }
}
