package billing;

/** Stand-in for a Play Billing internal result (renamed); compile-only: no job reaches it. */
public class BillingOutcome {
    public int a;
}
