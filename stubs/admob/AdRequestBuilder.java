package admob;

/** Stand-in for AdMob AdRequest.Builder (library); compile-only: ads are switched off. */
public class AdRequestBuilder {
    public AdRequestBuilder(int kind) {
    }
}
