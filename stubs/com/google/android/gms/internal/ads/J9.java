package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the GMS ads flag keys (obfuscated name); compile-only: no job reaches it. */
public class J9 {
    public static final Object Fb = new Object();
    public static final Object Jc = new Object();
    public static final Object Kb = new Object();
    public static final Object jd = new Object();
    public static final Object m5 = new Object();
    public static final Object n5 = new Object();
    public static final Object qe = new Object();

    public static void a(Context context) {
    }
}
