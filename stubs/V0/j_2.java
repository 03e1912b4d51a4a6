package V0;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails (library, obfuscated name; also
 * met as billing.SubscriptionOffer and products.OfferDetails). One plan of a subscription.
 */
public final class j_2 {
    /** Token that names this offer when the purchase flow starts. */
    public final String offerToken;
    /** The tags the store gives the offer; the app finds its plans by them ("pro-plan-month", ...). */
    public final ArrayList<String> offerTags;
    /** The offer's pricing phases. */
    public final PricingPhases b;

    public j_2(String offerToken, ArrayList<String> offerTags, PricingPhases b) {
        this.offerToken = offerToken;
        this.offerTags = offerTags;
        this.b = b;
    }
}
