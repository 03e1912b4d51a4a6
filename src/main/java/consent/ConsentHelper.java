/*
 * Both methods return at once and never use the activity passed in, so callers can call them in
 * any state.
 */
package consent;

import android.app.Activity;

/**
 * Ads consent. Consent is switched off in this app: no consent form is ever loaded, so there are
 * no privacy options to show and no consent link to open.
 */
public final class ConsentHelper {
    public static void showPrivacyOptions(Activity activity) {
    }

    public static void openConsentLink(Activity activity) {
    }
}
