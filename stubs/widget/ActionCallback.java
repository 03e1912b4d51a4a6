package widget;

/**
 * The app's "after the interstitial" callback under its renamed interface name: AdsHelper takes it
 * as an adcallbacks.AdDismissListener (PlaybackClickListener passes an AiRequestHandler, whose
 * onAction() skips to the previous item). Ads are switched off, so nothing calls it.
 */
public interface ActionCallback extends adcallbacks.AdDismissListener {
    void onAction();
}
