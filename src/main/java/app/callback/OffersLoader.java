/*
 * Receives billing offer results for the paywall. Each returned product is stored by productId in
 * the shared billingStore, and then the UI thread refreshes the matching paywall section. One-time
 * products go to the holder's primary map with refresh mode 0, and subscriptions go to secondary
 * with mode 1. A non-empty message is shown before the products are stored.
 */
package app.callback;

import com.jaldario.ap.vreader.PaywallActivity;
import app.core.ServiceLocator;
import app.dispatch2.TypedHolder;
import app.dialog.ResultPresenter;
import V0.k_2;

import java.util.HashMap;
import java.util.List;

public final class OffersLoader {
    public final AppCallbacks host;

    public OffersLoader(AppCallbacks host) {
        this.host = host;
    }

    // Handles one-time purchase offers results
    public void setOffers(String message, List skus) {
        AppCallbacks host = this.host;
        // host.target must be a PaywallActivity; the cast is before the try, so any other type
        // throws to the caller.
        PaywallActivity activity = (PaywallActivity) host.target;
        try {
            if (message != null && !message.isEmpty()) {
                ResultPresenter.showMessage(activity, message);
            }
            TypedHolder holder = ServiceLocator.instance.billingStore;
            holder.getClass();
            for (k_2 item : (List<k_2>) skus) {
                ((HashMap) holder.primary).put(item.productId, item);
            }
            // The map is filled on the calling thread; only the view refresh is posted to the UI
            // thread.
            activity.runOnUiThread(new PaywallUpdateRunnable(host, 0));
        } catch (Exception err) {
            AppLog log = AppLog.instance;
            activity.getApplicationContext();
            log.logError("setoffers", err);
        }
    }

    // Handles subscription result
    public void setOffersSub(String message, List skus) {
        AppCallbacks host = this.host;
        PaywallActivity activity = (PaywallActivity) host.target;
        try {
            if (message != null && !message.isEmpty()) {
                ResultPresenter.showMessage(activity, message);
            }
            TypedHolder holder = ServiceLocator.instance.billingStore;
            holder.getClass();
            for (k_2 item : (List<k_2>) skus) {
                ((HashMap) holder.secondary).put(item.productId, item);
            }
            activity.runOnUiThread(new PaywallUpdateRunnable(host, 1));
        } catch (Exception err) {
            AppLog log = AppLog.instance;
            activity.getApplicationContext();
            log.logError("setofferssub", err);
        }
    }
}
