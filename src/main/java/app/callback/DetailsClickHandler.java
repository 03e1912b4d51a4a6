/*
 * Turns button clicks on the details screen into actions chosen by mode. Mode 0 copies the path
 * from the PdfLoader instance to the clipboard and shows a confirmation, while modes 1 to 6 and
 * every other value send a command through the media host's transport controls. Each command runs
 * in its own try, so a missing controller or session is logged under a per-button tag instead of
 * crashing the click.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;

public final class DetailsClickHandler implements View.OnClickListener {
    public final DetailsActivity activity;
    public final int mode;

    public DetailsClickHandler(DetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: { // copy link to clipboard
                try {
                    // The outer try covers getting the path and logs as navl, while the inner one
                    // covers clipboard work and logs as cpylnk, so the two failures can be told
                    // apart.
                    String link = pdf.PdfLoader.getInstance().getPath();
                    DetailsActivity activity = this.activity;
                    try {
                        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService("clipboard");
                        // "link" is only the clip label; the copied text is the link itself.
                        ClipData clip = ClipData.newPlainText("link", link);
                        clipboard.setPrimaryClip(clip);
                        // Shown only after setPrimaryClip returned, so the message never reports a
                        // copy that failed.
                        app.dialog.ResultPresenter.showMessage(activity, activity.getString(R.string.link_copied));
                    } catch (Exception e) {
                        AppLog.instance.logError("cpylnk", e);
                    }
                } catch (Exception e) {
                    AppLog.instance.logException("navl", e);
                }
                break;
            }
            case 1: { // play
                try {
                    // The controls' a field is called directly, so a null controller or field
                    // throws and is logged as pd play.
                    this.activity.mediaHost.getTransportControls().a.play();
                } catch (Exception e) {
                    AppLog.instance.logError("pd play", e);
                }
                break;
            }
            case 2: { // stop
                try {
                    // Stop and pause both send pause, so the two buttons have the same effect on
                    // playback.
                    this.activity.mediaHost.getTransportControls().a.pause();
                } catch (Exception e) {
                    AppLog.instance.logError("pd stop", e);
                }
                break;
            }
            case 3: { // pause
                try {
                    this.activity.mediaHost.getTransportControls().a.pause();
                } catch (Exception e) {
                    AppLog.instance.logError("pd pause", e);
                }
                break;
            }
            case 4: { // next
                try {
                    this.activity.mediaHost.getTransportControls().a.skipToNext();
                } catch (Exception e) {
                    AppLog.instance.logError("pd next", e);
                }
                break;
            }
            case 5: { // prev
                try {
                    this.activity.mediaHost.getTransportControls().a.skipToPrevious();
                } catch (Exception e) {
                    AppLog.instance.logError("pd prev", e);
                }
                break;
            }
            case 6: { // fast-fwd
                try {
                    this.activity.mediaHost.getTransportControls().a.fastForward();
                } catch (Exception e) {
                    AppLog.instance.logError("pd fwd", e);
                }
                break;
            }
            // Any mode other than 0 to 6, including negative values, lands here and rewinds.
            default: { // rewind
                try {
                    this.activity.mediaHost.getTransportControls().a.rewind();
                } catch (Exception e) {
                    AppLog.instance.logError("pd rew", e);
                }
                break;
            }
        }
    }
}
