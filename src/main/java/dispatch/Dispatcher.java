package dispatch;

/**
 * A callback holder with a kind. Kind 28 is SpeechController.progressTracker: callbacks is the
 * ReaderService's AppCallbacks, through which ProgressListener reports read progress. Kind 27 is
 * the play-after-ad callback that PlaybackClickListener hands to AdsHelper.showInterstitial;
 * callbacks is that listener.
 */
public final class Dispatcher implements adcallbacks.AdDismissListener {
    public final int kind;
    public final Object callbacks;

    public Dispatcher(int kind, Object callbacks) {
        this.kind = kind;
        this.callbacks = callbacks;
    }
}
