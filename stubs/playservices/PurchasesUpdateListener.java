package playservices;

import billing.BillingOutcome;

import java.util.List;

/** Stand-in for Play Billing's internal purchases-updated listener (renamed); compile-only: no job reaches it. */
public interface PurchasesUpdateListener {
    void onPurchasesUpdated(BillingOutcome outcome, List purchases);
}
