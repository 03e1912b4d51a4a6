/*
 * Handles the paywall's buy and dismiss buttons. Mode 0 starts a purchase for each plan radio that
 * is checked, and any other mode closes the activity. Purchases use products already cached in
 * billingStore by OffersLoader, so the offers must have loaded before a buy click can succeed.
 */
package app.callback;

import android.view.View;
import android.widget.RadioButton;

import app.dispatch2.TypedHolder;
import com.jaldario.ap.vreader.PaywallActivity;
import com.jaldario.ap.vreader.R;
import V0.j_2;
import V0.k_2;
import app.core.ServiceLocator;

import java.util.HashMap;

public final class PaywallButtonListener implements View.OnClickListener {
    public final int mode;
    public final PaywallActivity activity;

    public PaywallButtonListener(PaywallActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PaywallActivity activity = this.activity;
        switch (mode) {
            // buy button mode
            case 0: {
                int defaultState = PaywallActivity.DEFAULT_STATE;
                try {
                    EngagementPrefs prefs = EngagementPrefs.getInstance(activity.getApplicationContext());
                    RadioButton buySubsRButton = (RadioButton) activity.findViewById(R.id.pw_radio_pro_monthly);
                    RadioButton buyYearlyRButton = (RadioButton) activity.findViewById(R.id.pw_radio_pro_yearly);
                    RadioButton noAdsRButton = (RadioButton) activity.findViewById(R.id.pw_radio_one_time);
                    TypedHolder holder = ServiceLocator.instance.billingStore;
                    // One subscription product serves both the monthly and the yearly plan; only
                    // the offer token and tags passed to startPurchase differ.
                    k_2 proSub = (k_2) ((HashMap) holder.secondary).get("vreader_pro_subscription");
                    // These three checks are separate ifs, not else-if, so every checked radio
                    // starts its own purchase.
                    if (buyYearlyRButton.isChecked()) {
                        j_2 details = holder.getYearlyProPlan();
                        activity.startPurchase(proSub, details.offerToken, prefs, details.offerTags);
                    }
                    if (buySubsRButton.isChecked()) {
                        j_2 details2 = holder.getMonthlyProPlan();
                        activity.startPurchase(proSub, details2.offerToken, prefs, details2.offerTags);
                    }
                    if (noAdsRButton.isChecked()) {
                        // A one-time purchase passes null for the token and the tags. If the
                        // product was never cached, get returns null and the call on it throws,
                        // which is logged under the buy tag.
                        k_2 noAds = (k_2) ((HashMap) holder.primary).get("vreader_no_ads_1");
                        noAds.a();
                        activity.startPurchase(noAds, null, prefs, null);
                    }
                    return;
                } catch (Exception err) {
                    AppLog.instance.logError("buySelOff", err);
                    return;
                }
            }
            // dismiss button mode
            default: {
                try {
                    // Closing the activity is the only effect of this mode; no purchase state is
                    // touched.
                    activity.finish();
                } catch (Exception err) {
                    AppLog log = AppLog.instance;
                    activity.getApplicationContext();
                    log.logException("dism offer", err);
                }
            }
        }
    }
}
