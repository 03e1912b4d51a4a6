package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class p1_2 extends p0_2 {
    public void d(i1_2 context) {
    }
}
