package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

/** Stand-in for a GMS ads internal (obfuscated name); compile-only: no job reaches it. */
public class Mt {
    public final ArrayDeque a = new ArrayDeque();
}
