package adcallbacks;

/**
 * Hears that the ads SDK has started (AdsHelper.initAdMob). Ads are switched off, so it is never
 * called.
 */
public final class AdInitCallback {
}
