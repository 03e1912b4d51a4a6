package billing;

import purchases.PurchasesResult;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener (library). The app's TypedHolder is one: aP hands
 * it each purchase update.
 */
public interface PurchasesListener {
    /** A purchase flow ended with this result and these purchases (null or empty when none). */
    void onPurchasesUpdated(BillingResult result, List purchases);

    /** Library timeout path only (app.dispatch.DispatchRunnable case 19); compile-only, no job reaches it. */
    default void onPurchasesResponse(BillingOutcome outcome, PurchasesResult result) {
    }
}
