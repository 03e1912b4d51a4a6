/*
 * Handles the add buttons of the text-filter screen by opening the activity's filter dialog, with
 * the mode fixed at construction picking the callback it gets. Mode 0 passes an AppCallbacks made
 * from 4 and this listener; any other mode passes an AiRequestHandler made from this listener.
 * Each branch catches any exception and logs it under its own tag, so a failure never reaches the
 * click dispatcher.
 */
package app.callback;

import android.view.View;

import com.jaldario.ap.vreader.TextFilterActivity;

import app.ads.AdsHelper;
import app.ai.AiRequestHandler;
import app.core.ServiceLocator;

public final class FilterAddClickListener implements View.OnClickListener {
    public final TextFilterActivity activity;
    public final int mode;

    public FilterAddClickListener(TextFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 : {
                final TextFilterActivity activity = this.activity;
                try {
                    final ServiceLocator locator = ServiceLocator.instance;
                    // The offers view is switched off; the filter dialog always opens.
                    final boolean offers = false;
                    if (offers) {
                        new AdsHelper(23).showOffersView(activity);
                    }
                    else {
                        activity.showFilterDialog(new AppCallbacks(4, this));
                    }
                } catch (Exception e) {
                    AppLog.instance.logError("add filter", e);
                }
                break;
            }
            default : {
                // Any mode other than 0 lands here, so a new mode value needs its own case above
                // or it will get the AI request handler.
                final TextFilterActivity activity = this.activity;
                try {
                    final ServiceLocator locator = ServiceLocator.instance;
                    // The offers view is switched off; the filter dialog always opens.
                    final boolean offers = false;
                    if (offers) {
                        new AdsHelper(23).showOffersView(activity);
                    }
                    else {
                        activity.showFilterDialog(new AiRequestHandler(this));
                    }
                } catch (Exception e) {
                    AppLog.instance.logError("add tfilter", e);
                }
                break;
            }
        }
    }
}
