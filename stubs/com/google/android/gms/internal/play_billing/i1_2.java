package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class i1_2 {
    public Object g() {
        return null;
    }

    public static void p(i1_2 m, int n) {
    }

    public static void r(i1_2 m, long n) {
    }
}
