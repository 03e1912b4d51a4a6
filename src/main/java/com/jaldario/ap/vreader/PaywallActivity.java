/*
 * Shows a paywall with up to three offers read from the billing store in ServiceLocator: a
 * one-time product under "vreader_no_ads_1", and the monthly and yearly phases of
 * "vreader_pro_subscription", each written into a radio button's label. When both store maps are
 * empty, onCreate builds a new billing client and hands it an AppCallbacks; otherwise it fills the
 * offers at once. startPurchase sets pendingPurchase. onDestroy tests it to decide whether to
 * release the client, and handlePurchaseUpdate clears it and opens PaywallSuccessActivity when a
 * purchase completes.
 */
package com.jaldario.ap.vreader;

import app.ui.PropertyReader;

import profileinstaller.ProfileInstallerHelper;

import billing.BillingResult;
import V0.i_2;
import V0.j_2;
import V0.k_2;

import app.dispatch2.TypedHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.B_2;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.internal.ads.aP;

import g.h;

import java.util.ArrayList;
import java.util.List;

import app.callback.AppLog;
import app.callback.RadioExclusiveClickListener;
import app.callback.PaywallButtonListener;
import app.callback.AppCallbacks;
import app.callback.EngagementPrefs;

import app.core.ServiceLocator;

public class PaywallActivity extends h {
    /**
     * Created in onCreate or startPurchase and stays null if the store was already filled;
     * onDestroy calls h on it and drops it only when no purchase is pending.
     */
    public aP billingClient;
    /**
     * Holds the price strings of the offers found, in the order they are populated, not product
     * keys.
     */
    public ArrayList productIds;
    /**
     * Non-null from startPurchase until the next handlePurchaseUpdate; the shown code only tests
     * it for null and never reads its value.
     */
    public ProfileInstallerHelper pendingPurchase;

    public static final int DEFAULT_STATE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception ends setup early and is only logged, so the screen may be left partly
        // wired.
        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_paywall);
            PropertyReader.configure(this);

            // Has its own try so that a failure here does not stop the offer buttons from being
            // set up.
            try{findViewById(R.id.btn_pw_close).setOnClickListener(new PaywallButtonListener(this /*Activity*/, 1));} catch (Exception e) {AppLog.instance.logException("paywdismcr", e);}

            RadioButton rbYearly = findViewById(R.id.pw_radio_pro_yearly);
            // Each discount box starts hidden and is shown again only by the populate method that
            // finds its offer.
            findViewById(R.id.pw_radio_pro_yearly_discount_box).setVisibility(View.GONE);
            RadioButton rbMonthly = findViewById(R.id.pw_radio_pro_monthly);
            findViewById(R.id.pw_radio_pro_monthly_discount_box).setVisibility(View.GONE);
            RadioButton rbOneTime = findViewById(R.id.pw_radio_one_time);
            findViewById(R.id.pw_radio_one_time_discount_box).setVisibility(View.GONE);
            productIds = new ArrayList(3);
            // Each listener gets its own button first, then the other two, plus a distinct index
            // 0, 1 or 2.
            rbYearly.setOnClickListener(new RadioExclusiveClickListener(rbYearly, rbOneTime, rbMonthly, 0));
            rbOneTime.setOnClickListener(new RadioExclusiveClickListener(rbOneTime, rbYearly, rbMonthly, 1));
            rbMonthly.setOnClickListener(new RadioExclusiveClickListener(rbMonthly, rbYearly, rbOneTime, 2));
            View btnAccept = findViewById(R.id.btn_pw_accept);
            // Accept stays disabled until a populate method finds at least one offer and enables
            // it.
            btnAccept.setEnabled(false);
            findViewById(R.id.btn_pw_accept).setEnabled(false);
            btnAccept.setOnClickListener(new PaywallButtonListener(this /*Activity*/, 0));

            ServiceLocator serviceLocator = ServiceLocator.instance;
            TypedHolder offersHolder = serviceLocator.billingStore;
            // Both maps are cast to HashMap; if either holds entries, the cached offers are shown
            // without creating a client here.
            if(((java.util.HashMap) offersHolder.primary).isEmpty() && ((java.util.HashMap) offersHolder.secondary).isEmpty()){
                try {
                    billingClient = new aP(serviceLocator);
                    AppCallbacks billingCallbacks = new AppCallbacks(1, this);
                    billingClient.y(getApplicationContext(), billingCallbacks);
                } catch (Exception e) {
                    AppLog.instance.logError("bPWDownOffer", e);
                }
            }
            else {
                // Order matters: each populate step calls defaultSelection, so the last offer
                // found stays checked, which means yearly, else monthly, else one-time.
                populateOneTimeOffer();
                populateSubscriptionOffers();
            }
        } catch (Exception e) {
            AppLog.instance.logError("customer support on create", e);
        }
    }


    @Override
    public final void onDestroy() {
        try {
            if(billingClient != null && pendingPurchase == null) { //no pending purchase - so disconnect client right away
                billingClient.h();
                billingClient = null;
            }
        } catch (Exception e) {AppLog.instance.logError("stopPaywall", e);}

        super.onDestroy();
    }


    /**
     * Success needs all of: a pending purchase, response code 0, and a non-empty list; a result
     * without a pending purchase is ignored apart from clearing the flag.
     */
    public static void handlePurchaseUpdate(PaywallActivity _this, BillingResult billingResult, List purchases) {
        try {
            // response code 0 with at least one purchase: purchase completed
            if(_this.pendingPurchase != null && billingResult.responseCode == 0 && purchases != null && !purchases.isEmpty()){
                _this.getApplicationContext();

                _this.startActivity(new Intent(_this /*Activity context*/, PaywallSuccessActivity.class));
                _this.pendingPurchase = null;
                _this.finish();
            }
            // Runs on every path that does not throw, so a cancelled or failed result also ends
            // the pending state.
            _this.pendingPurchase = null;
        } catch (Exception e) {
            _this.getApplicationContext();
            AppLog.instance.logError("paywallUpd", e);
        }
    }

    /**
     * Checks the button that is the same object as productRadio and unchecks the other two; a view
     * matching none unchecks all three.
     */
    public void defaultSelection(View productRadio){
        RadioButton rbRemovalProYearly = findViewById(R.id.pw_radio_pro_yearly);
        RadioButton rbRemovalProMonthly = findViewById(R.id.pw_radio_pro_monthly);
        RadioButton rbRemovalForever = findViewById(R.id.pw_radio_one_time);

        rbRemovalForever.setChecked(productRadio == rbRemovalForever);
        rbRemovalProMonthly.setChecked(productRadio == rbRemovalProMonthly);
        rbRemovalProYearly.setChecked(productRadio == rbRemovalProYearly);
    }


    public final void purchaseProduct(k_2 skuItem, String offerToken) {
        try {
            // With no offer token the client's v method is used, with one its w method.
            if (offerToken == null) {
                billingClient.v(this, skuItem);
            } else {
                billingClient.w(this, skuItem, offerToken);
            }
        }
        catch (Exception e) {
            AppLog.instance.logError("bbuy", e);
        }
    }

    public final void startPurchase(k_2 skuItem, String offerToken, EngagementPrefs engagementPrefs, ArrayList billClientShadowedSet){
        try {
            if (billClientShadowedSet != null && !billClientShadowedSet.isEmpty())
                billClientShadowedSet.toString();
            engagementPrefs.getClass();
            System.currentTimeMillis();
            // Set before the client is touched, so that onDestroy keeps the client and
            // handlePurchaseUpdate accepts the result.
            pendingPurchase = new ProfileInstallerHelper(20);
            // A purchase goes out directly only if a client exists and its j flag is set;
            // otherwise a fresh client is created and y receives a B_2 carrying the product and
            // token.
            if (billingClient != null && billingClient.j) {
                purchaseProduct(skuItem, offerToken);
            } else {
                billingClient = new aP(ServiceLocator.instance);
                billingClient.y(getApplicationContext(), new B_2(this, skuItem, offerToken, 23, false));
            }
        }
        catch (Exception e) {
            AppLog.instance.logError("bCBuy", e);
        }
    }

    public final void populateOneTimeOffer(){
        try {
            TypedHolder offersHolder = ServiceLocator.instance.billingStore;

            // The price label comes from the product's a() result, field a; if the key is absent
            // nothing on screen changes.
            k_2 removalProduct = (k_2) ((java.util.HashMap) offersHolder.primary).get("vreader_no_ads_1");
            if (removalProduct != null) {
                V0.h priceInfo = removalProduct.a();

                findViewById(R.id.pw_radio_one_time_discount_box).setVisibility(View.VISIBLE);
                RadioButton rbRemovalForever = findViewById(R.id.pw_radio_one_time);

                String removalProPrice = priceInfo.a;
                rbRemovalForever.setText(removalProPrice + " / " + getString(R.string.remove_ads_forever));

                defaultSelection(rbRemovalForever);
                findViewById(R.id.btn_pw_accept).setEnabled(true);
                if(productIds != null)
                    productIds.add(removalProPrice);
            }
        } catch (Exception e) {
            AppLog.instance.logError("bOneTimePopulate", e);
        }
    }

    public final void populateSubscriptionOffers() {
        // Keeps the monthly phase's b value; it stays 0 if no P1M phase is found, which later
        // hides the yearly per-month description.
        long removalProPriceMicros = 0;
        try {
            TypedHolder offersHolder = ServiceLocator.instance.billingStore;

            k_2 subscriptionModel = (k_2) ((java.util.HashMap) offersHolder.secondary).get("vreader_pro_subscription");
            if (subscriptionModel != null) {

                j_2 monthlyPlanModel = offersHolder.getMonthlyProPlan();
                if(monthlyPlanModel != null) {
                    List<i_2> monthlySubPhases = monthlyPlanModel.b.k;
                    // Every phase with period "P1M" rewrites the monthly label, so if several
                    // match, the last one wins and each adds a price to productIds.
                    for (i_2 pricingPhase : monthlySubPhases) {
                        String billingPeriod = pricingPhase.d;
                        String removalProPrice = pricingPhase.a;
                        if ("P1M".equals(billingPeriod)) {
                            findViewById(R.id.pw_radio_pro_monthly_discount_box).setVisibility(View.VISIBLE);
                            RadioButton rbMonthly = findViewById(R.id.pw_radio_pro_monthly);
                            rbMonthly.setText(removalProPrice + " / " + getString(R.string.remove_ads_monthly));
                            removalProPriceMicros = pricingPhase.b;
                            if(productIds != null)
                                productIds.add(removalProPrice);
                            defaultSelection(rbMonthly);
                            findViewById(R.id.btn_pw_accept).setEnabled(true);
                        }
                    }
                }
                j_2 yearlyPlanMod = offersHolder.getYearlyProPlan();
                if(yearlyPlanMod != null) {
                    List<i_2> yearlySubPhases = yearlyPlanMod.b.k;
                    for (i_2 pricingPhase : yearlySubPhases) {
                        String billingPeriod = pricingPhase.d;
                        String removalProPrice = pricingPhase.a;
                        // Same handling for phases whose period is "P1Y"; this loop must run after
                        // the monthly one because it reads removalProPriceMicros.
                        if ("P1Y".equals(billingPeriod)) {
                            findViewById(R.id.pw_radio_pro_yearly_discount_box).setVisibility(View.VISIBLE);
                            RadioButton rbYearly = findViewById(R.id.pw_radio_pro_yearly);
                            rbYearly.setText(removalProPrice + " / " + getString(R.string.remove_ads_yearly));
                            defaultSelection(rbYearly);
                            findViewById(R.id.btn_pw_accept).setEnabled(true);
                            if(productIds != null)
                                productIds.add(removalProPrice);
                            //yearly price per month
                            TextView descriptionSubYearly = findViewById(R.id.pw_rb_pro_yearly_description);
                            // Divides the yearly b by 1.2E7, that is 12 times one million: for b =
                            // 24,000,000 the text is "2.00", formatted with the default locale's
                            // decimal separator.
                            String subYearlyPricePerMonth = String.format("%.2f", pricingPhase.b / 1.2E7f);
                            // The per-month line is shown only when a monthly phase with a
                            // positive b was found above.
                            if(removalProPriceMicros > 0) {
                                descriptionSubYearly.setVisibility(View.VISIBLE);
                                descriptionSubYearly.setText(subYearlyPricePerMonth + " " + pricingPhase.c + " / " + getString(R.string.remove_ads_monthly));
                            }
                            else
                                descriptionSubYearly.setVisibility(View.GONE);
                        }
                    }
                }
                EngagementPrefs engagementPrefs = EngagementPrefs.getInstance(getApplicationContext());
                getApplicationContext();
                engagementPrefs.getClass();
                System.currentTimeMillis();
            }
        } catch (Exception e) {AppLog.instance.logError("bSubsPopulate", e);}
    }


}
