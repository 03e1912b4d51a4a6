/*
 * Runs one of three consent follow-ups, chosen by mode, on a target object cast to the type that
 * mode expects. Mode 0 and the default both refresh stored consent through EngagementPrefs using
 * an activity's application context. Mode 1 reads the splash consent form and then either moves on
 * or loads ads. The work in each branch is wrapped so failures are logged under a distinct tag
 * instead of thrown. The cast of target happens before the try, so a target of the wrong type
 * still throws.
 */
package app.callback;

import android.content.Context;

import com.google.android.material.datepicker.j_2;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.SettingsActivity;
import com.jaldario.ap.vreader.SplashActivity;
import refs.MainActivityRef;

public final class ConsentActionHandler {
    /**
     * Selects the branch in execute: 0 for the settings screen, 1 for the splash consent listener,
     * and any other value for the main activity holder.
     */
    public final int mode;
    /**
     * Must be an instance of the type its mode casts to (j_2, SplashConsentListener or
     * MainActivityRef), or execute throws ClassCastException.
     */
    public final Object target;

    public ConsentActionHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Executes branch logic based on mode
    public final void execute() {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                j_2 ref = (j_2) target;
                SettingsActivity activity = (SettingsActivity) ref.k;
                try {
                    EngagementPrefs prefs = EngagementPrefs.getInstance(activity.getApplicationContext());
                    Context appContext = activity.getApplicationContext();
                    // getClass only forces a NullPointerException if getInstance returned null;
                    // the consent update itself is a static call.
                    prefs.getClass();
                    EngagementPrefs.updateConsent(appContext);
                } catch (Exception err) {
                    AppLog.instance.logError("adsConsentLinkD", err);
                }
                return;
            }
            case 1: {
                SplashConsentListener listener = (SplashConsentListener) target;
                boolean consentObtained;
                try {
                    // Only an a() result of 3 sends the splash straight on with forward; any other
                    // value loads ads first.
                    consentObtained = listener.activity.consentForm.a() == 3;
                } catch (Exception err) {
                    listener.activity.getApplicationContext();
                    AppLog.instance.logError("adsConsentFD", err);
                    // A failed read still calls forward, so the splash moves on instead of waiting
                    // on consent.
                    listener.activity.forward();
                    return;
                }
                SplashActivity act2 = listener.activity;
                try {
                    if (consentObtained) {
                        act2.forward();
                    } else {
                        act2.loadAds();
                    }
                } catch (Exception err) {
                    listener.activity.getApplicationContext();
                    AppLog.instance.logError("adsConsentFD", err);
                    // Same fallback as above: an error in forward or loadAds ends with another
                    // forward call.
                    listener.activity.forward();
                }
                return;
            }
            default: {
                MainActivityRef ref2 = (MainActivityRef) target;
                try {
                    EngagementPrefs prefs2 = EngagementPrefs.getInstance(((MainActivity) ref2.activity).getApplicationContext());
                    Context appContext2 = ((MainActivity) ref2.activity).getApplicationContext();
                    prefs2.getClass();
                    EngagementPrefs.updateConsent(appContext2);
                } catch (Exception err) {
                    Object activityRef = ref2.activity;
                    AppLog.instance.logError("adConsFDemR", err);
                }
            }
        }
    }
}
