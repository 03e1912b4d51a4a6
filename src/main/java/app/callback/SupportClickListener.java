/*
 * Dismissal callback for the main screen whose kind picks what follows. Kind 1 opens the text
 * filter screen directly. Any other kind sends the support screen intent through the ads helper,
 * which may show an interstitial first. Errors are logged under separate tags.
 */
package app.callback;

import android.content.Intent;

import com.jaldario.ap.vreader.CustomerSupportActivity;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.TextFilterActivity;

import app.services.Services;
import ui.Dismissible;

public final class SupportClickListener implements Dismissible {

    public final int kind;

    public final MainActivity activity;

    /**
     * The what argument becomes kind. Only 1 has its own branch; every other value opens support.
     */
    public SupportClickListener(MainActivity mainActivity, int what) {
        this.kind = what;
        this.activity = mainActivity;
    }

    @Override
    public void dismiss() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 1:
                try {
                    MainActivity.openActivity(mainActivity, TextFilterActivity.class);
                    return;
                } catch (Exception e) {
                    mainActivity.getApplicationContext();
                    AppLog.instance.logError("impclk", e);
                    return;
                }
            default:
                try {
                    // The ads helper receives the onboarding task, the activity and a prepared
                    // intent for the support screen.
                    Services.getAdsHelper().showInterstitialOrForward(mainActivity.onboardingTask, mainActivity, new Intent(mainActivity, CustomerSupportActivity.class));
                    return;
                } catch (Exception e2) {
                    mainActivity.getApplicationContext();
                    AppLog.instance.logError("setclk", e2);
                    return;
                }
        }
    }
}
