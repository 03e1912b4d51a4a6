/*
 * Ties a shown interstitial to its handler and context and to the listener whose deferred action
 * runs once it closes; all three are final and set at construction.
 */
package adcallbacks;

import android.content.Context;

import app.ai.AiRequestHandler;

/**
 * Hears when a shown interstitial closes and hands on to its AdDismissListener
 * (AdsHelper.showInterstitial). Ads are switched off, so no interstitial is shown.
 */
public final class AdShowCallback {
    public final AiRequestHandler handler;
    public final Context context;
    public final AdDismissListener listener;

    public AdShowCallback(AiRequestHandler handler, Context context, AdDismissListener listener) {
        this.handler = handler;
        this.context = context;
        this.listener = listener;
    }
}
