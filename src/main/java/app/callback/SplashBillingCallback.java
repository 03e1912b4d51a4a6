package app.callback;

import com.jaldario.ap.vreader.SplashActivity;

import java.util.List;

/**
 * Callbacks for {@link SplashActivity}; each result moves the app start forward.
 */
public final class SplashBillingCallback implements Q2.a_2, events.EventSink, status.StatusListener {

    public final SplashActivity activity;

    public SplashBillingCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showOffers(billing.BillingResult result, List purchases) {
    }

    @Override
    public void scheduleOffers() {
        // Success starts the app flow, the same as the showError() path.
        SplashActivity.launchApp(activity);
    }

    @Override
    public void b() {
        int i = SplashActivity.NO_FLAG;
        activity.forward();
    }

    @Override
    public void showError(int what, String tag, String message) {
        SplashActivity activity = this.activity;
        try {
            AppLog log = AppLog.instance;
            activity.getApplicationContext();
            log.logFlag("billInit:" + what + " " + message, true);
            SplashActivity.launchApp(activity);
        } catch (Exception ex) {
        }
    }
}
