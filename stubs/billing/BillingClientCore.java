package billing;

/** Stand-in for Play Billing's client implementation (renamed); compile-only: no job reaches it. */
public class BillingClientCore {
    public BroadcastManager broadcastManager;
    public SetupListener setupListener;

    public void reportFailure(int a, int b, BillingOutcome outcome) {
    }

    /** Holds the purchases-updated listener; compile-only. */
    public static class BroadcastManager {
        public Object listener;
    }

    /** Billing setup listener; compile-only. */
    public interface SetupListener {
        void onBillingSetupFinished(BillingOutcome outcome);
    }
}
