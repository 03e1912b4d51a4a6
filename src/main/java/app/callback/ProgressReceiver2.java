/*
 * Keeps the details screen in step with reading-progress broadcasts, with the mode fixed at
 * construction picking one of two handlers. Mode 0 stores the progress value on the entry named by
 * the intent's item index and refreshes its display. It switches the shown item when that index
 * differs from the current one, then shows the progress text along with the optional bookmark
 * text. Any other mode only switches the shown item and the current index. Both handlers catch and
 * log any exception, so a bad broadcast never reaches the caller.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldario.ap.vreader.DetailsActivity;

import app.model.book.BookEntry;

public final class ProgressReceiver2 extends BroadcastReceiver {
    public final DetailsActivity activity;

    public final int mode;

    public ProgressReceiver2(DetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0 : {
                final DetailsActivity activity = this.activity;
                try {
                    final int id = intent.getIntExtra("com.jaldario.ap.vreader.reading.progress.id", 0);
                    // A missing id extra defaults to 0 and so selects the first entry; only -1 and
                    // below end the handler.
                    if (id <= -1) {
                        break;
                    }
                    final float progress = intent.getFloatExtra("com.jaldario.ap.vreader.reading.item.progress.id", 0);
                    // An index past the end of entries skips the progress update, yet the text
                    // below is still shown.
                    if (id < activity.entries.size()) {
                        final BookEntry item = (BookEntry)activity.entries.get(id);
                        item.liveProgress = progress;
                        DetailsActivity.updateProgress(activity, item);
                        if (id != activity.currentItemId) {
                            DetailsActivity.showCurrentItem(activity, item);
                            activity.currentItemId = id;
                        }
                    }
                    final String text = intent.getStringExtra("com.jaldario.ap.vreader.reading.item.progress.text");
                    final String bookmarkText = intent.getStringExtra("com.jaldario.ap.vreader.reading.item.progress.bookmark");
                    if (text != null && !text.isEmpty()) {
                        DetailsActivity.showProgressText(activity, text, bookmarkText);
                    }
                } catch (Exception e) {
                    AppLog.instance.logError("item progress d", e);
                }
                break;
            }
            default : {
                final DetailsActivity activity = this.activity;
                try {
                    final int id = intent.getIntExtra("com.jaldario.ap.vreader.reading.progress.id", 0);
                    // There is no upper bound check here: an index past the end throws and is only
                    // logged.
                    if (id > -1) {
                        DetailsActivity.showCurrentItem(activity, (BookEntry)activity.entries.get(id));
                        activity.currentItemId = id;
                    }
                } catch (Exception e) {
                    AppLog.instance.logError("receive cur", e);
                }
                break;
            }
        }
    }
}
