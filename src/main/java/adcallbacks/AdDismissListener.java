package adcallbacks;

/**
 * Told when a full-screen ad closes, to run the action the ad was shown before (skip, play).
 * AdsHelper.showInterstitial takes one; ads are switched off there, so no ad shows and nothing
 * calls it: callers run their action themselves when showInterstitial returns false.
 */
public interface AdDismissListener {
    /** Runs the deferred action; AppCallbacks skips to the next item. */
    default void skipNext() {
    }
}
