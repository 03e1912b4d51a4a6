package billing;

import com.google.android.gms.internal.play_billing.v_2;

/** Stand-in for Play Billing's product-details listener (renamed); compile-only: no job reaches it. */
public interface DetailsListener {
    void onDetailsResponse(BillingOutcome outcome, v_2 list);
}
