package billing;

/** Stand-in for Play Billing's internal result constants (renamed); compile-only: no job reaches it. */
public final class BillingOutcomes {
    public static final BillingOutcome SERVICE_TIMEOUT = new BillingOutcome();
}
