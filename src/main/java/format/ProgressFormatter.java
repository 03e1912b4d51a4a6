package format;

import android.content.Context;

import com.jaldario.ap.vreader.R;

import app.model.book.BookEntry;

/**
 * Status line of a reading-list row: the part being read and the number of parts, e.g. "3 / 40".
 * A text that is not split yet (no parts) shows nothing.
 */
public final class ProgressFormatter {
    public static ProgressFormatter instance;

    public static synchronized ProgressFormatter getInstance() {
        if (instance == null) {
            instance = new ProgressFormatter();
        }
        return instance;
    }

    /** percent is the share shown beside it (0 to 100); the parts are the entry's own. */
    public final CharSequence format(Context context, BookEntry entry, float percent) {
        if (entry.size <= 0) {
            return "";
        }
        return context.getString(R.string.reading_item_status, Math.min(entry.progress + 1, entry.size), entry.size);
    }
}
