package format;

import android.content.Context;
import android.text.format.DateUtils;

import com.jaldario.ap.vreader.R;

import app.model.book.BookEntry;
import app.speech.SpeechRateTracker;

/**
 * Status line of a reading-list row: the part being read and the number of parts, e.g. "3 / 40",
 * and, once SpeechRateTracker has a speech rate, the time left to read the rest of the text,
 * e.g. "3 / 40 · 12:30 left". A text that is not split yet (no parts) shows nothing.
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
        int part = Math.min(entry.progress + 1, entry.size);
        // The whole text takes estimateTime(characters) seconds; the share not read yet is left.
        long total = SpeechRateTracker.instance.estimateTime(entry.ext1);
        if (total <= 0L) {
            return context.getString(R.string.reading_item_status, part, entry.size);
        }
        long left = (long) (total * Math.max(0.0F, 100.0F - percent) / 100.0F);
        return context.getString(R.string.reading_item_status_time, part, entry.size, DateUtils.formatElapsedTime(left));
    }
}
