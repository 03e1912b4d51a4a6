package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class q1_2 {
    public static p1_2 t() {
        return null;
    }

    public static void n(q1_2 m, Z0_2 v) {
    }

    public static void o(q1_2 m, b1_2 v) {
    }

    public static void p(q1_2 m, e1_2 v) {
    }

    public static void r(q1_2 m, t1_2 v) {
    }

    public static void s(q1_2 m, u1_2 v) {
    }
}
