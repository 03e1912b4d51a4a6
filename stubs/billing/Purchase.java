package billing;

/**
 * Stand-in for Play Billing's Purchase (library): one bought product. Only the local billing stand-in
 * aP makes one, when a test completes a pending purchase flow.
 */
public final class Purchase {
    public final String productId;

    public Purchase(String productId) {
        this.productId = productId;
    }
}
