/*
 * Runs one of three MainActivity actions from dismiss(), chosen by action: 0 opens
 * SpeechSettingsActivity through the ads helper's showInterstitialOrForward with the activity's
 * onboardingTask, 1 shows subscription management, and every other value opens PaywallActivity
 * when a network is up or shows a long network-unavailable toast otherwise. Each branch logs its
 * own failures.
 */
package app.callback;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.PaywallActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import app.services.Services;
import ui.Dismissible;

public final class MainClickAction implements Dismissible {
    public final int action;
    public final MainActivity activity;

    public MainClickAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // ui.Dismissible
    public final void dismiss() {
        MainActivity mainActivity = this.activity;
        int i = this.action;
        if (i == 0) {
            try {
                Services.getAdsHelper().showInterstitialOrForward(mainActivity.onboardingTask, mainActivity, new Intent(mainActivity, SpeechSettingsActivity.class));
                return;
            } catch (Exception e) {
                mainActivity.getApplicationContext();
                AppLog.instance.logError("expclk", e);
                return;
            }
        } else if (i != 1) {
            try {
                // the paywall is only opened while a network connection is available
                boolean connected = false;
                try {
                    try {
                        // "connectivity" is the name of the system ConnectivityManager service.
                        ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getApplicationContext()
                                .getSystemService("connectivity");
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            // A network still connecting counts as connected, so the paywall can
                            // open before the link is fully up.
                            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                        }
                    } catch (Exception e) {
                        // A lookup failure is logged and leaves connected false, so the toast is
                        // shown.
                        AppLog.instance.logError("Ads connection availability", e);
                    }
                } catch (Exception e) {
                    // treated as no connection
                }
                if (connected) {
                    MainActivity.openActivity(mainActivity, PaywallActivity.class);
                } else {
                    Toast.makeText(mainActivity, R.string.network_unavailable_error, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e2) {
                AppLog.instance.logError("proclk", e2);
            }
        } else {
            try {
                MainActivity.showManageSubscription(mainActivity);
            } catch (Exception e3) {
                mainActivity.getApplicationContext();
                AppLog.instance.logError("expclk", e3);
            }
        }
    }
}
