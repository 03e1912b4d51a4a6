package V0;

/**
 * Stand-in for Play Billing's ProductDetails.PricingPhase (library, obfuscated name).
 */
public final class i_2 {
    /** The price formatted for display, with its currency sign. */
    public final String a;
    /** The price in micro-units: 4990000 is 4.99. */
    public final long b;
    /** ISO 4217 currency code, e.g. "USD". */
    public final String c;
    /** Billing period in ISO 8601, e.g. "P1M" (a month) or "P1Y" (a year). */
    public final String d;

    public i_2(String a, long b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
