/*
 * Runs one editor-activity action, chosen by the mode number fixed at construction. Mode 0 deletes
 * each URI in the activity's pending list, mode 1 shows a long toast with the load-error string,
 * mode 2 hides the editor progress bar, and any other mode shows it. The toast and progress-bar
 * modes touch views, which Android allows only on the main thread, so those tasks have to run
 * there.
 */
package app.callback;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.TextEditorActivity;

import files.UriFiles;

import java.util.LinkedList;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final TextEditorActivity activity;

    public ActivityTask(TextEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 : {
                TextEditorActivity activity = this.activity;
                // A delete that throws is logged and the later URIs are still deleted.
                for (Uri uri : (LinkedList<Uri>) activity.pendingItems) {
                    try {
                        UriFiles.delete(activity.getApplicationContext(), uri);
                    } catch (Exception e) {
                        activity.getApplicationContext();
                        AppLog.instance.logException("delt", e);
                    }
                }
                break;
            }
            case 1 : {
                Toast.makeText(this.activity, R.string.load_document_error, Toast.LENGTH_LONG).show();
                break;
            }
            case 2 : {
                TextEditorActivity activity = this.activity;
                try {
                    // The bar is touched only while the activity is alive. Any exception is
                    // swallowed, such as the one raised when the layout lacks that view and
                    // findViewById returns null.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.findViewById(R.id.editor_progress_bar).setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            default : {
                // Every mode other than 0, 1 and 2 lands here and shows the bar.
                TextEditorActivity activity = this.activity;
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.findViewById(R.id.editor_progress_bar).setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
