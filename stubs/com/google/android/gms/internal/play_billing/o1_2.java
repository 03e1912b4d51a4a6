package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class o1_2 {
    public Object g() {
        return null;
    }

    public static void n(o1_2 m, boolean v) {
    }
}
