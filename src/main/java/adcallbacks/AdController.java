/*
 * Bundles the ads helper, an h host, a style number and the FrameLayout a banner would go into, so
 * they can be handed on together as one Runnable.
 */
package adcallbacks;

import android.widget.FrameLayout;

import app.ads.AdsHelper;
import g.h;

/**
 * Fills the ad space of a screen with a banner once the layout has its size (AdsHelper.adaptBanner
 * posts it; destroyBanner removes it from the queue). Banners are switched off
 * (AdsHelper.shouldShowMainBanner), so no banner is ever made.
 */
public final class AdController implements Runnable {
    public final AdsHelper helper;
    public final h host;
    public final int style;
    public final FrameLayout layout;

    /**
     * Each argument is stored unchanged in a final field, so one instance always serves the same
     * layout and style.
     */
    public AdController(AdsHelper helper, h host, int style, FrameLayout layout) {
        this.helper = helper;
        this.host = host;
        this.style = style;
        this.layout = layout;
    }

    @Override
    public void run() {
    }
}
