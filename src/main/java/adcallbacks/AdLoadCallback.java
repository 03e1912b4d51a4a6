/*
 * Pairs the AI request handler that keeps a loaded interstitial with the context the load ran in;
 * both are final and set at construction.
 */
package adcallbacks;

import android.content.Context;

import app.ai.AiRequestHandler;

/**
 * Keeps a loaded interstitial in the handler (AdsHelper.loadInterstitial). Ads are switched off, so
 * no interstitial is loaded.
 */
public final class AdLoadCallback {
    public final AiRequestHandler handler;
    public final Context context;

    public AdLoadCallback(AiRequestHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }
}
