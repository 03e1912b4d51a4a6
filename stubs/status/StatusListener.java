package status;

/**
 * Stand-in for the app billing manager's status listener (obfuscated name o3.b_2; also met as
 * purchase.PurchaseCallback). aP calls it once its connection is set up, or when a step fails.
 */
public interface StatusListener {
    /** Billing is connected and the owned purchases are read; the screen may now ask for offers. */
    void scheduleOffers();

    /** A billing step failed: its response code, a message for the user (may be empty) and a detail to log. */
    void showError(int code, String message, String detail);
}
