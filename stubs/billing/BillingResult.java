package billing;

/**
 * Stand-in for Play Billing's BillingResult (library); also stands for the obfuscated name V0.g_2.
 * Carries the response code of one billing call (0 = OK) and its debug text.
 */
public final class BillingResult {
    /** Response code 0 (OK): the call succeeded. */
    public static final int OK = 0;

    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
