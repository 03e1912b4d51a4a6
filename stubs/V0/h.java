package V0;

/**
 * Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails (library, obfuscated name).
 */
public final class h {
    /** The price formatted for display, with its currency sign. */
    public final String a;

    public h(String formattedPrice) {
        this.a = formattedPrice;
    }
}
