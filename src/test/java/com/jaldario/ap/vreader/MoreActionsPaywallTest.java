/*
 * Robolectric tests that open PaywallActivity through an ActivityController, click its radio
 * buttons and accept button, and check the offers shown and the purchase that was started. Offer
 * data and the ad flags are held in ServiceLocator.instance, so setUp empties both billing store
 * maps, sets the flags back to their unpaid values and sets aP.pending to null. After accept, the
 * tests read aP.pending.pendingOfferToken and pendingProduct.productId to see which offer was
 * bought. They finish or cancel that purchase through aP and its purchasesListener, and then check
 * the flags, the next started activity and whether the paywall is finishing.
 */
package com.jaldario.ap.vreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.internal.ads.aP;

import V0.k_2;
import app.core.ServiceLocator;
import billing.BillingResult;

/**
 * The paywall: offers from the billing stand-in, exclusive choices, the purchase flow and its
 * results, and the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActionsPaywallTest {

    @Before
    public void setUp() {
        Host.reset();
        // The offers store and the ads flags live as long as the process: back to a fresh, unpaid start.
        ((HashMap) ServiceLocator.instance.billingStore.primary).clear();
        ((HashMap) ServiceLocator.instance.billingStore.secondary).clear();
        // These are the values an unpaid install shows, and the first test checks them both before
        // and after the payment.
        ServiceLocator.instance.adsDisabled = false;
        ServiceLocator.instance.adsEnabled = true;
        ServiceLocator.instance.interstitialSuppressed = false;
        aP.pending = null;
    }

    /**
     * setup runs the activity through its create, start and resume steps. Idling lets the offers
     * arrive, so the radio buttons show their prices.
     */
    private static ActivityController<PaywallActivity> openPaywall() {
        ActivityController<PaywallActivity> controller = Robolectric.buildActivity(PaywallActivity.class).setup();
        Host.idle(100);
        return controller;
    }

    private static RadioButton radio(PaywallActivity paywall, int id) {
        return paywall.findViewById(id);
    }

    /**
     * Shows the three radio states as a three-character string in the order yearly, monthly, one
     * time. For example, only monthly checked gives "-M-", and none checked gives "---".
     */
    private static String checked(PaywallActivity paywall) {
        StringBuilder out = new StringBuilder();
        out.append(radio(paywall, R.id.pw_radio_pro_yearly).isChecked() ? "Y" : "-");
        out.append(radio(paywall, R.id.pw_radio_pro_monthly).isChecked() ? "M" : "-");
        out.append(radio(paywall, R.id.pw_radio_one_time).isChecked() ? "O" : "-");
        return out.toString();
    }

    @Test
    public void paywallShowsPricedOffersAndAPaidPurchaseOpensTheSuccessScreen() {
        ActivityController<PaywallActivity> controller = openPaywall();
        PaywallActivity paywall = controller.get();
        assertTrue(radio(paywall, R.id.pw_radio_pro_yearly).getText().toString().startsWith("$9.99 / "));
        assertTrue(radio(paywall, R.id.pw_radio_pro_monthly).getText().toString().startsWith("$0.99 / "));
        assertTrue(radio(paywall, R.id.pw_radio_one_time).getText().toString().startsWith("$4.99 / "));
        TextView perMonth = paywall.findViewById(R.id.pw_rb_pro_yearly_description);
        assertTrue(perMonth.isShown());
        // 9.99 divided by 12 is 0.8325. The expected text formats that value with the same
        // default-locale "%.2f" as the screen, which gives 0.83 in an English locale, followed by
        // " USD / ".
        assertTrue(perMonth.getText().toString().startsWith(String.format("%.2f", 0.8325f) + " USD / "));
        // With priced offers present, yearly is checked from the start and accept is enabled.
        assertEquals("Y--", checked(paywall));
        assertTrue(paywall.findViewById(R.id.btn_pw_accept).isEnabled());

        paywall.findViewById(R.id.btn_pw_accept).performClick();
        Host.idle(100);
        // Unpaid: the flow is pending, nothing is owned, nothing else opened.
        assertEquals("offer-pro-plan-year", aP.pending.pendingOfferToken);
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertFalse(paywall.isFinishing());
        assertFalse(ServiceLocator.instance.adsDisabled || ServiceLocator.instance.interstitialSuppressed);
        assertTrue(ServiceLocator.instance.adsEnabled);

        assertTrue(aP.completePendingPurchase());
        Host.idle(100);
        // Paid: the purchase turns ads and interstitials off.
        assertTrue(ServiceLocator.instance.adsDisabled && ServiceLocator.instance.interstitialSuppressed);
        assertFalse(ServiceLocator.instance.adsEnabled);
        // Once the purchase is paid, the success screen is started and the paywall finishes. The
        // controller then runs the rest of its lifecycle.
        Intent success = shadowOf(paywall).getNextStartedActivity();
        assertEquals(PaywallSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(paywall.isFinishing());
        controller.pause().stop().destroy();

        // The success screen is built from the same intent the paywall started, and its close
        // button finishes it.
        PaywallSuccessActivity done = Robolectric.buildActivity(PaywallSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.pw_bills_close).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void acceptStaysDisabledWithNoPricedOffer() {
        // The store knows the subscription but Play offers no plan of it (no base plan active).
        ((HashMap) ServiceLocator.instance.billingStore.secondary).put("vreader_pro_subscription",
                new k_2("vreader_pro_subscription", null, new ArrayList<>()));
        // With no priced offer, nothing is checked, accept is disabled, and every discount box and
        // the per-month text are gone.
        PaywallActivity paywall = openPaywall().get();
        assertFalse(paywall.findViewById(R.id.btn_pw_accept).isEnabled());
        assertEquals("---", checked(paywall));
        assertEquals(View.GONE, paywall.findViewById(R.id.pw_radio_pro_yearly_discount_box).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.pw_radio_pro_monthly_discount_box).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.pw_radio_one_time_discount_box).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.pw_rb_pro_yearly_description).getVisibility());
        // Clicking the disabled accept button starts no purchase, so aP.pending stays null.
        paywall.findViewById(R.id.btn_pw_accept).performClick();
        Host.idle(100);
        assertNull(aP.pending);
    }

    @Test
    public void theChoicesAreExclusiveAndAcceptBuysTheCheckedOne() {
        // Parallel arrays indexed by i, one entry per radio button: the expected pattern, the
        // offer token and the product id. The one-time product has no offer token.
        String[] expected = {"-M-", "--O", "Y--"};
        int[] ids = {R.id.pw_radio_pro_monthly, R.id.pw_radio_one_time, R.id.pw_radio_pro_yearly};
        String[] tokens = {"offer-pro-plan-month", null, "offer-pro-plan-year"};
        String[] products = {"vreader_pro_subscription", "vreader_no_ads_1", "vreader_pro_subscription"};
        for (int i = 0; i < ids.length; i++) {
            // Cleared on each round, so the assert after accept sees only this round's purchase.
            aP.pending = null;
            PaywallActivity paywall = openPaywall().get();
            radio(paywall, ids[i]).performClick();
            assertEquals(expected[i], checked(paywall));
            // Tapping the checked choice again keeps it the only one.
            radio(paywall, ids[i]).performClick();
            assertEquals(expected[i], checked(paywall));
            paywall.findViewById(R.id.btn_pw_accept).performClick();
            Host.idle(100);
            assertEquals(products[i], aP.pending.pendingProduct.productId);
            assertEquals(tokens[i], aP.pending.pendingOfferToken);
        }
    }

    @Test
    public void aCancelledPurchaseKeepsThePaywallAndASecondOpenBuysFromTheStoredOffers() {
        ActivityController<PaywallActivity> controller = openPaywall();
        PaywallActivity paywall = controller.get();
        paywall.findViewById(R.id.btn_pw_accept).performClick();
        Host.idle(100);
        // The user cancels in Play's purchase screen (response 1): the paywall stays, nothing opens.
        aP.pending.purchasesListener.onPurchasesUpdated(new BillingResult(1, "cancelled"), null);
        Host.idle(100);
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertFalse(paywall.isFinishing());
        // After the cancel the paywall keeps no pendingPurchase, and no ad flag has changed.
        assertNull(paywall.pendingPurchase);
        assertFalse(ServiceLocator.instance.adsDisabled);
        controller.pause().stop().destroy();
        // Nothing pending any more, so closing the paywall disconnects its client.
        assertNull(paywall.billingClient);

        // Offers stored by the first visit fill the screen at once; buying connects a client first.
        aP.pending = null;
        PaywallActivity again = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        // The reopened paywall has no billingClient yet. Accept is still enabled because the
        // offers come from the store the first visit filled.
        assertNull(again.billingClient);
        assertTrue(again.findViewById(R.id.btn_pw_accept).isEnabled());
        radio(again, R.id.pw_radio_pro_monthly).performClick();
        again.findViewById(R.id.btn_pw_accept).performClick();
        Host.idle(100);
        // The monthly choice bought the month offer. Completing it then opens the success screen,
        // just as the yearly purchase did.
        assertEquals("offer-pro-plan-month", aP.pending.pendingOfferToken);
        assertTrue(aP.completePendingPurchase());
        Host.idle(100);
        assertEquals(PaywallSuccessActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
