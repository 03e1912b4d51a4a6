/*
 * Opens one of two settings screens from the details screen when dismiss is invoked. Mode 0 starts
 * the speech settings activity, and any other mode starts the general settings activity. A failed
 * start is logged with a mode-specific tag instead of being thrown.
 */
package app.callback;

import android.content.Intent;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.SettingsActivity;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import ui.Dismissible;

public final class SettingsLauncher implements Dismissible {
    public final int mode;
    public final DetailsActivity activity;

    public SettingsLauncher(DetailsActivity detailsActivity, int mode) {
        this.mode = mode;
        this.activity = detailsActivity;
    }

    @Override // ui.Dismissible
    public final void dismiss() {
        DetailsActivity detailsActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // Both intents are explicit, naming the target activity class directly, and
                    // are started from the activity's own context.
                    detailsActivity.startActivity(new Intent(detailsActivity, SpeechSettingsActivity.class));
                    return;
                } catch (Exception e) {
                    detailsActivity.getApplicationContext();
                    AppLog.instance.logError("expclk", e);
                    return;
                }
            default:
                try {
                    detailsActivity.startActivity(new Intent(detailsActivity, SettingsActivity.class));
                    return;
                } catch (Exception e2) {
                    detailsActivity.getApplicationContext();
                    AppLog.instance.logError("setclk", e2);
                    return;
                }
        }
    }
}
