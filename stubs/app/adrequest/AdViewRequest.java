package app.adrequest;

import app.adload.AdLoadRequest;

/** Stand-in for the GMS AdRequest (library, renamed); compile-only: no job reaches it. */
public class AdViewRequest {
    public AdLoadRequest loadRequest;

    /**
     * The builder is ignored and loadRequest stays null in this stub, unlike GMS AdRequest, which
     * is built from its builder.
     */
    public AdViewRequest(AdRequestBuilder builder) {
    }
}
