package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play Billing internal (obfuscated name); compile-only: no job reaches it. */
public class u_2 {
    public static billing.BillingOutcome e(android.content.Intent intent, String tag) {
        return null;
    }

    public static void h(String tag, String message) {
    }

    public static void i(String tag, String message, Throwable t) {
    }
}
