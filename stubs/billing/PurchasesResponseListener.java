package billing;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener (library). The app's AiRequestHandler (target
 * purchase.AdInfo) is one: aP hands it the owned purchases after connecting.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List purchases);
}
