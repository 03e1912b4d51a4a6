package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import V0.h;
import V0.i_2;
import V0.j_2;
import V0.k_2;
import V0.PricingPhases;
import app.ai.AiRequestHandler;
import app.callback.AppLog;
import app.callback.OffersLoader;
import app.core.ServiceLocator;
import app.dispatch2.TypedHolder;
import billing.BillingResult;
import billing.Purchase;
import billing.PurchasesListener;
import billing.PurchasesResponseListener;
import events.EventSink;
import purchase.AdInfo;
import status.StatusListener;

/**
 * Stand-in for the app's Play Billing manager (the app's own class, moved into an ads package by the
 * obfuscator) and the Play Billing client under it. Nothing real exists to talk to here, so this is a
 * plain local stand-in: connecting always succeeds, no purchase is owned (unpaid), the catalogue is the
 * app's three offers, and a purchase flow stays pending until a test calls completePendingPurchase().
 * Answers come later on the main thread, as the real client's do, and go to the app's own listeners:
 * AiRequestHandler for the owned purchases, TypedHolder for purchase updates, OffersLoader for offers.
 */
public final class aP {
    /** True from y (connect) until h (disconnect). */
    public boolean j;
    /** Retry helper of the real manager (pdf.AdManagerHolder); this stand-in never retries, so it stays null. */
    public Object m;
    /** The app's ServiceLocator, where a records the owned purchases. */
    public Object n;
    /** The listener given to y: an events.EventSink and a status.StatusListener. */
    public Object o;
    /** Application context given to y. */
    public Context context;
    /** The app's purchase-update listener (a TypedHolder), made in y. */
    public PurchasesListener purchasesListener;
    /** Product and offer token of the purchase flow started last, while it is pending. */
    public k_2 pendingProduct;
    public String pendingOfferToken;

    /** The client whose purchase flow is pending, for the test hook. */
    public static aP pending;

    public aP(ServiceLocator serviceLocator) {
        this.n = serviceLocator;
    }

    /**
     * Connects and calls the listener back: the owned purchases (none) go to the app's AiRequestHandler,
     * which records them with a and then calls the listener's scheduleOffers. A client disconnected (h)
     * before the answer comes gets none, as the real client's unbound service sends none.
     */
    public final <L extends EventSink & StatusListener> void y(Context context, L listener) {
        this.context = context.getApplicationContext();
        this.o = listener;
        // Its onPurchasesUpdated reads only the context (primary) and this manager (secondary); type 0 is
        // no switch case of TypedHolder.
        this.purchasesListener = new TypedHolder(this.context, 0, this);
        this.j = true;
        PurchasesResponseListener query = new AiRequestHandler(new AdInfo(this, this.context));
        post(() -> {
            if (j) {
                query.onQueryPurchasesResponse(new BillingResult(BillingResult.OK, ""), new ArrayList());
            }
        });
    }

    /** Disconnects; a pending purchase flow of this client is dropped. */
    public final void h() {
        j = false;
        if (pending == this) {
            pending = null;
        }
    }

    /** Starts the purchase flow of a one-time product. */
    public final void v(Activity activity, k_2 product) {
        w(activity, product, null);
    }

    /** Starts the purchase flow of a subscription offer. The flow stays pending: no one can pay here. */
    public final void w(Activity activity, k_2 product, String offerToken) {
        // The activity is ignored and no purchase screen appears; Play Billing would show its
        // payment sheet over that activity.
        pendingProduct = product;
        pendingOfferToken = offerToken;
        pending = this;
    }

    /** Serves the one-time product "vreader_no_ads_1" to the loader's setOffers. */
    public final void loadOffers(Context context, OffersLoader loader) {
        k_2 noAds = new k_2("vreader_no_ads_1", new h("$4.99"), null);
        post(() -> loader.setOffers(null, new ArrayList(Arrays.asList(noAds))));
    }

    /** Serves the subscription "vreader_pro_subscription" with its monthly and yearly plan to setOffersSub. */
    public final void loadSubscriptions(Context context, OffersLoader loader) {
        List<j_2> plans = new ArrayList<>();
        // Prices and currency are fixed here, whatever the account's country; Play Billing returns
        // each user's local price, in micros as here (990000 micros = $0.99).
        plans.add(plan("pro-plan-month", new i_2("$0.99", 990000L, "USD", "P1M")));
        plans.add(plan("pro-plan-year", new i_2("$9.99", 9990000L, "USD", "P1Y")));
        k_2 pro = new k_2("vreader_pro_subscription", null, plans);
        post(() -> loader.setOffersSub(null, new ArrayList(Arrays.asList(pro))));
    }

    /**
     * Records the owned purchases in the ServiceLocator: owning any product turns ads and
     * interstitials off. Owning none changes nothing, so the ServiceLocator's own flags stand.
     */
    public static void a(aP client, Context context, List purchases, ServiceLocator serviceLocator) {
        if (purchases != null && !purchases.isEmpty()) {
            serviceLocator.adsDisabled = true;
            serviceLocator.adsEnabled = false;
            serviceLocator.interstitialSuppressed = true;
        }
    }

    /**
     * Test hook, only a test calls it: the user paid for the pending purchase flow. The purchase goes
     * to the app's purchase-update listener like Play's answer would. Returns false when no flow is pending.
     */
    public static boolean completePendingPurchase() {
        aP client = pending;
        if (client == null || client.pendingProduct == null) {
            return false;
        }
        pending = null;
        List purchases = new ArrayList();
        purchases.add(new Purchase(client.pendingProduct.productId));
        client.pendingProduct = null;
        client.pendingOfferToken = null;
        client.purchasesListener.onPurchasesUpdated(new BillingResult(BillingResult.OK, ""), purchases);
        return true;
    }

    /** A subscription plan with one pricing phase; its token is the tag with an "offer-" prefix. */
    private static j_2 plan(String tag, i_2 phase) {
        return new j_2("offer-" + tag, new ArrayList<>(Arrays.asList(tag)), new PricingPhases(new ArrayList<>(Arrays.asList(phase))));
    }

    /** Runs the answer on the main thread; a failing answer is logged. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                answer.run();
            } catch (Exception e) {
                AppLog.instance.logError("billStub", e);
            }
        });
    }
}
