package tasks;

import app.callback.AppLog;
import app.callback.BookTask;
import app.model.book.BookEntry;

import com.jaldario.ap.vreader.DetailsActivity;

/**
 * UI-thread follow-up of a background step, chosen by kind. Kind 29 comes after BookTask mode 0
 * has loaded the entry's record: the details screen then shows that entry.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            DetailsActivity activity = ((BookTask) this.target).activity;
            if (activity.bookRecord != null) {
                DetailsActivity.showCurrentItem(activity, (BookEntry) activity.bookRecord);
            }
        } catch (Exception e) {
            AppLog.instance.logError("bookrec", e);
        }
    }
}
