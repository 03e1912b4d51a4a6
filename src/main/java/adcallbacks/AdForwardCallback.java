/*
 * Holds what is needed to start a screen after an interstitial closes: the intent to launch, the
 * activity and context to launch it from, and the ads helper and AI request handler involved.
 */
package adcallbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ads.AdsHelper;
import app.ai.AiRequestHandler;

/**
 * Starts the screen behind an interstitial once it closes (AdsHelper.showInterstitialOrForward).
 * Ads are switched off there (`1 != 0`), so the screen is started at once and this is never made.
 */
public final class AdForwardCallback {
    public final AdsHelper helper;
    public final AiRequestHandler handler;
    public final Context context;
    public final Activity activity;
    public final Intent intent;

    /**
     * Each argument is stored as given in a final field, so one instance serves exactly one
     * forward.
     */
    public AdForwardCallback(AdsHelper helper, AiRequestHandler handler, Context context, Activity activity, Intent intent) {
        this.helper = helper;
        this.handler = handler;
        this.context = context;
        this.activity = activity;
        this.intent = intent;
    }
}
