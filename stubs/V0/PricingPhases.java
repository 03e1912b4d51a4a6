package V0;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails.PricingPhases (library; the code reaches it only as
 * field j_2.b, so it has no obfuscated name here).
 */
public final class PricingPhases {
    /** The phases in order. */
    public final List<i_2> k;

    public PricingPhases(List<i_2> k) {
        this.k = k;
    }
}
