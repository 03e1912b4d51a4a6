package app.callback;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;

import ui.Dismissible;

/**
 * Dismiss callback on the details screen. Mode 0 toggles the scroll panel and any other value
 * opens settings.
 */
public final class DetailsBookmarkTask implements Dismissible {
    public final int mode;
    public final DetailsActivity activity;

    public DetailsBookmarkTask(DetailsActivity detailsActivity, int i) {
        this.mode = i;
        this.activity = detailsActivity;
    }

    @Override // ui.Dismissible
    public final void dismiss() {
        DetailsActivity detailsActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // Visibility flips between VISIBLE (0) and GONE (8), so the hidden panel takes
                    // no layout space.
                    if (detailsActivity.findViewById(R.id.scroll).getVisibility() == 0) {
                        detailsActivity.findViewById(R.id.scroll).setVisibility(8);
                    } else {
                        detailsActivity.findViewById(R.id.scroll).setVisibility(0);
                    }
                    return;
                } catch (Exception e) {
                    AppLog errorReporter = AppLog.instance;
                    detailsActivity.getApplicationContext();
                    errorReporter.logError("bookm", e);
                    return;
                }
            default:
                try {
                    detailsActivity.showBookmarkDialog();
                    return;
                } catch (Exception e2) {
                    AppLog errorReporter = AppLog.instance;
                    detailsActivity.getApplicationContext();
                    errorReporter.logError("setclk", e2);
                    return;
                }
        }
    }
}
