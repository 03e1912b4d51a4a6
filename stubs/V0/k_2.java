package V0;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (library, obfuscated name; also met as billing.SkuItem and
 * products.SkuItem). One product that the local billing stand-in aP serves to the paywall.
 */
public final class k_2 {
    public final String productId;
    /** The one-time offer; null for a subscription. */
    public final h oneTimeOffer;
    /** The subscription offers (base plans); null for a one-time product. */
    public final List<j_2> offerDetails;
    /** The product as JSON; read only by the library's flow-params builder, so it stays null here. */
    public JSONObject json;

    public k_2(String productId, h oneTimeOffer, List<j_2> offerDetails) {
        this.productId = productId;
        this.oneTimeOffer = oneTimeOffer;
        this.offerDetails = offerDetails;
    }

    /** The one-time offer details (getOneTimePurchaseOfferDetails); null for a subscription. */
    public final h a() {
        return oneTimeOffer;
    }
}
