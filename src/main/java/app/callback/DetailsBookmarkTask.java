/*
 * Callback from the details screen that does one of two things when dismiss is invoked, chosen by
 * mode: mode 0 shows or hides the scroll panel, and any other mode opens the bookmark dialog.
 * Failures in either branch are logged under a short tag and never reach the caller.
 */
package app.callback;

import android.view.View;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;

import ui.Dismissible;

public final class DetailsBookmarkTask implements Dismissible {
    public final int mode;
    public final DetailsActivity activity;

    public DetailsBookmarkTask(DetailsActivity detailsActivity, int mode) {
        this.mode = mode;
        this.activity = detailsActivity;
    }

    @Override // ui.Dismissible
    public final void dismiss() {
        DetailsActivity detailsActivity = this.activity;
        switch (this.mode) {
            // The same scroll panel is also hidden by a press in PopupTouchListener mode 0, so
            // both must keep using the same view id.
            case 0:
                try {
                    // Visibility flips between VISIBLE and GONE, so the hidden panel takes no
                    // layout space.
                    if (detailsActivity.findViewById(R.id.scroll).getVisibility() == View.VISIBLE) {
                        detailsActivity.findViewById(R.id.scroll).setVisibility(View.GONE);
                    } else {
                        detailsActivity.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e) {
                    detailsActivity.getApplicationContext();
                    AppLog.instance.logError("bookm", e);
                    return;
                }
            default:
                try {
                    detailsActivity.showBookmarkDialog();
                    return;
                } catch (Exception e2) {
                    detailsActivity.getApplicationContext();
                    AppLog.instance.logError("setclk", e2);
                    return;
                }
        }
    }
}
