package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class Z0_2 {
    public Object g() {
        return null;
    }

    public o1_2 o() {
        return null;
    }

    public static void r(Z0_2 m, o1_2 v) {
    }
}
