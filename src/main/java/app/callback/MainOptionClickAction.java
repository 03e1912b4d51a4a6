/*
 * Gives MainActivity two dismiss() actions chosen by action, 0 opening SettingsActivity through
 * the ads helper's showInterstitialOrForward and any other value sharing the app's store link as
 * plain text through a chooser, plus playAt, which does not read action. playAt only updates the
 * action title while an action mode is open; otherwise it leaves selection mode and plays the
 * item, either at once or through an interstitial.
 */
package app.callback;

import android.content.Intent;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SettingsActivity;

import app.services.Services;
import app.ads.AdsHelper;
import app.playback.PlayCallback;
import ui.Dismissible;

public final class MainOptionClickAction implements Dismissible {
    public final int action;
    public final MainActivity activity;

    public MainOptionClickAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    /**
     * Nested catches log under onclickplay, playat and vclk by depth; only the innermost one sees
     * failures from the interstitial and playItem calls.
     */
    public void playAt(int position) {
        MainActivity mainActivity = this.activity;
        try {
            // ActionModeCallback.onDestroyActionMode sets actionMode to null, so taps play again
            // once the contextual bar closes.
            if (mainActivity.actionMode != null) {
                MainActivity.updateActionTitle(mainActivity, position);
            } else {
                try {
                    try {
                        if (mainActivity.inSelectionMode) {
                            mainActivity.hideActions();
                        }
                        Services.getAdsHelper();
                        // When showInterstitial returns true, playItem is not called here; the
                        // PlayCallback built with the position and 19 is handed over instead.
                        if (!AdsHelper.showInterstitial(mainActivity, mainActivity.onboardingTask, new PlayCallback(mainActivity, position, 19))) {
                            mainActivity.playItem(position);
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("onclickplay", e);
                    }
                } catch (Exception e2) {
                    mainActivity.getApplicationContext();
                    AppLog.instance.logError("playat", e2);
                }
            }
        } catch (Exception e3) {
            mainActivity.getApplicationContext();
            AppLog.instance.logError("vclk", e3);
        }
    }

    @Override // ui.Dismissible
    public void dismiss() {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                try {
                    Intent intent = new Intent(mainActivity, SettingsActivity.class);
                    Services.getAdsHelper().showInterstitialOrForward(mainActivity.onboardingTask, mainActivity, intent);
                    return;
                } catch (Exception e) {
                    mainActivity.getApplicationContext();
                    AppLog.instance.logError("setclk", e);
                    return;
                }
            }
            default: {
                MainActivity mainActivity2 = this.activity;
                try {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    // The shared text is the app's store link with a share referrer parameter.
                    intent2.putExtra("android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=com.jaldario.ap.vreader&referrer=utm_source%3Dfshare");
                    mainActivity2.startActivity(Intent.createChooser(intent2, mainActivity2.getString(R.string.share)));
                    return;
                } catch (Exception e2) {
                    // If logging under sharef throws, the failure is logged again under setclk.
                    try {
                        AppLog.instance.logError("sharef", e2);
                        return;
                    } catch (Exception e3) {
                        mainActivity2.getApplicationContext();
                        AppLog.instance.logError("setclk", e3);
                        return;
                    }
                }
            }
        }
    }
}
