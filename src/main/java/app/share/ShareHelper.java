/*
 * Builds the share text for a reading-list entry and sends it through a plain-text ACTION_SEND
 * chooser. buildText looks the entry up in the open database, reads its stored text from the
 * content store and joins the two with a newline. share wraps any string it is given.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import app.callback.AppLog;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.store.AppDatabase;

/**
 * Shares a reading-list entry as text (its title and, below it, its text) through the system
 * share sheet.
 */
public final class ShareHelper {

    /**
     * Title and text of the entry; empty when the entry is not in the list (or the list is not
     * open). When its text cannot be read, the title alone is shared.
     */
    public static String buildText(BookItem item) {
        AppDatabase db = AppDatabase.instance;
        // With no open database the lookup is skipped, and the method returns the same empty
        // string as for a missing entry.
        BookEntry entry = db == null ? null : (BookEntry) db.tableDao().findRecord(item);
        if (entry == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(entry.title == null ? "" : entry.title);
        try {
            // The newline is appended before the read, so when the read throws, the returned text
            // is the title followed by a newline. The failure is logged, not thrown.
            text.append('\n').append(db.contentStore().findEntry(db.context, entry.contentId).text);
        } catch (Exception e) {
            AppLog.instance.logError("sharetext", e);
        }
        return text.toString();
    }

    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws; an Activity context opens the chooser in its
        // own task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
