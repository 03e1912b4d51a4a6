package admob;

/** Stand-in for AdMob AdRequest (library); compile-only: ads are switched off. */
public class AdViewRequest {
    public AdViewRequest(AdRequestBuilder builder) {
    }
}
