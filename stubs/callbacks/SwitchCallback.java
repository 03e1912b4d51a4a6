package callbacks;

import billing.BillingOutcome;

/** Stand-in for a library callback (renamed; Play Billing and ads roles); compile-only: no job reaches it. */
public class SwitchCallback {
    public SwitchCallback(int kind) {
    }

    public void onResult(BillingOutcome outcome) {
    }
}
