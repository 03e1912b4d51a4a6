package billing;

/** Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (renamed); compile-only: no job reaches it. */
public class ProductParams {
    public V0.k_2 productDetails;
}
