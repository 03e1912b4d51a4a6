package billingsetup;

/** Stand-in for a Play Billing internal setup task (renamed); compile-only: no job reaches it. */
public class SetupRunner {
    public Object client;
}
