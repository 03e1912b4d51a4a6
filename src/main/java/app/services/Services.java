/*
 * Creates the shared AdsHelper lazily on the first request; the method-level lock keeps two
 * threads from each creating their own.
 */
package app.services;

import app.ads.AdsHelper;

/**
 * Hands out the one AdsHelper that the screens ask about banners and interstitials, and that
 * forwards to the next screen when no ad shows.
 */
public final class Services {
    public static synchronized AdsHelper getAdsHelper() {
        if (AdsHelper.instance == null) {
            AdsHelper.instance = new AdsHelper(0);
        }
        return AdsHelper.instance;
    }
}
