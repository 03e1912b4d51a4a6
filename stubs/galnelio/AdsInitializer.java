package galnelio;

import android.app.Activity;

import app.callback.SplashAdsCallback;
import app.callback.SplashConsentListener;

/** Stand-in for the ads SDK initializer (renamed); compile-only: ads stay off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class AdsInitializer {
    public static void initialize(Activity activity, SplashConsentListener consent, SplashAdsCallback callback) {
    }
}
