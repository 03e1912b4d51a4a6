/*
 * Starts the consent request and, once its result arrives, either shows the form or lets the
 * splash screen continue; each failure is logged and still moves forward.
 */
package app.callback;

import com.jaldario.ap.vreader.SplashActivity;

/**
 * Requests the ads consent information for {@link SplashActivity} and shows the
 * consent form once it is loaded.
 */
public final class SplashConsentListener implements Q2.d_2 {

    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the form on the activity before the request runs, since the later callbacks read
     * activity.consentForm. Flag f is set while holding the form's lock d, the params go into
     * field h, and the request runnable is handed to the manager's l executor along with both
     * callback objects.
     */
    public void a() {
        SplashActivity activity = this.activity;
        try {
            C2.e params = new C2.e(5);
            Y1.Q_2 consentForm = (Y1.Q_2) ((Y1.L_2) Y1.b_2.d(activity).p).a();
            activity.consentForm = consentForm;
            SplashAdsCallback listener = new SplashAdsCallback(activity);
            SplashBillingCallback listener2 = new SplashBillingCallback(activity);
            synchronized (consentForm.d) {
                consentForm.f = true;
            }
            consentForm.h = params;
            Y1.b_2 manager = consentForm.b;
            R0.m_2 r = new R0.m_2(manager, activity, params, listener, listener2);
            ((Y1.x_2) manager.l).execute(r);
        } catch (Exception e) {
            activity.getApplicationContext();
            AppLog.instance.logException("reqadsc", e);
            activity.cancelTimeout();
            activity.forward();
        }
    }

    @Override
    public void g(Y1.i_2 consentInfo) {
        SplashActivity activity = this.activity;
        try {
            Y1.Q_2 consentForm = activity.consentForm;
            // Status 2 shows the form through consentInfo with a mode 1 ConsentActionHandler; any
            // other status goes straight on.
            if (consentForm.a() == 2) {
                consentInfo.a(activity, new ConsentActionHandler(1, this));
            } else {
                activity.forward();
            }
        } catch (Exception e) {
            activity.getApplicationContext();
            AppLog.instance.logError("adsConsentLS", e);
            activity.forward();
        }
    }
}
