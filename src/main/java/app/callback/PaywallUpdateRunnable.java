/*
 * Refreshes one paywall section after offers arrive and is posted to the UI thread by
 * OffersLoader. Mode 0 fills the one-time offer, and any other mode fills the subscription offers.
 * Both cases cast host.target to PaywallActivity.
 */
package app.callback;

import com.jaldario.ap.vreader.PaywallActivity;

public final class PaywallUpdateRunnable implements Runnable {
    public final int mode;
    public final AppCallbacks host;

    public PaywallUpdateRunnable(AppCallbacks host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        AppCallbacks host = this.host;
        switch (mode) {
            // one-time offer mode
            case 0: {
                PaywallActivity act = (PaywallActivity) host.target;
                act.populateOneTimeOffer();
                return;
            }
            // subscription mode
            default:
                PaywallActivity act2 = (PaywallActivity) host.target;
                act2.populateSubscriptionOffers();
        }
    }
}
