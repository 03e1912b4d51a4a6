/*
 * Runs book work for the details screen off the UI thread, picking one of two jobs by the mode set
 * at construction. Mode 0 loads the database record for the book's id, stores it on the activity
 * and posts a UI task carrying this object back to the main thread. Any other mode deletes the
 * book and then removes its downloaded content file, logging failures instead of throwing them.
 */
package app.callback;

import android.content.Context;

import com.jaldario.ap.vreader.DetailsActivity;

import java.io.File;

import app.store.AppDatabase;
import app.model.book.ReadContentId;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import tasks.UiTask;

public final class BookTask implements Runnable {
    public final int mode;
    public final DetailsActivity activity;
    public final BookEntry book;

    public BookTask(DetailsActivity detailsActivity, BookEntry bookEntry, int mode) {
        this.mode = mode;
        this.activity = detailsActivity;
        this.book = bookEntry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                DetailsActivity detailsActivity = this.activity;
                // The record is assigned before the UI task is posted, so code run by that task
                // can already read bookRecord.
                detailsActivity.bookRecord = AppDatabase.getInstance(detailsActivity).tableDao().findRecord((BookItem) this.book.id);
                detailsActivity.runOnUiThread(new UiTask(29, this));
                return;
            default:
                BookEntry bookEntry = this.book;
                DetailsActivity detailsActivity2 = this.activity;
                try {
                    DetailsActivity.deleteBook(detailsActivity2, bookEntry);
                    AppDatabase.getInstance(detailsActivity2.getApplicationContext()).contentStore();
                    Context applicationContext = detailsActivity2.getApplicationContext();
                    ReadContentId contentId = bookEntry.contentId;
                    if (contentId != null) {
                        // The file is named by the string form of the content id's value inside
                        // the content folder of app-private storage. The result of delete is not
                        // checked, so a file that is already gone passes silently.
                        File file = new File(new File(applicationContext.getFilesDir(), "content"), contentId.value.toString());
                        file.delete();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppLog.instance.logError("remove d", e);
                    return;
                } catch (OutOfMemoryError e2) {
                    AppLog.instance.logFlag("remove d " + e2.getMessage(), true);
                    return;
                }
        }
    }
}
