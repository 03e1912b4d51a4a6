package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class r_2 {
    public static p_2 k;

    public static r_2 o(java.util.Collection c) {
        return null;
    }
}
