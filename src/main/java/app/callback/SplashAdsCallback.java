/*
 * Both callbacks end the splash wait. On success, c checks the stored consent form and either
 * loads ads or moves forward. On error, a moves forward at once, and an exception in c also moves
 * forward.
 */
package app.callback;

import com.jaldario.ap.vreader.SplashActivity;

/**
 * Consent information callbacks for {@link SplashActivity}; loads ads or moves
 * forward once the consent state is known.
 */
public final class SplashAdsCallback implements Q2.b_2, Q2.c_2 {

    public final SplashActivity activity;

    public SplashAdsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Status 3 sets EngagementPrefs.reserved before the ad decision, and ads load only when
     * consentForm.c.c holds a value.
     */
    @Override
    public void c() {
        SplashActivity activity = this.activity;
        try {
            activity.cancelTimeout();
            int status = activity.consentForm.b();
            if (status == 3) {
                EngagementPrefs prefs = EngagementPrefs.getInstance(activity.getApplicationContext());
                prefs.reserved = true;
            }
            if (activity.consentForm.c.c.get() != null) {
                activity.loadAds();
            } else {
                activity.forward();
            }
        } catch (Exception ex) {
            activity.getApplicationContext();
            AppLog.instance.logError("adsConsentIU", ex);
            activity.forward();
        }
    }

    @Override
    public void a(F0.c_2 a) {
        activity.forward();
    }
}
