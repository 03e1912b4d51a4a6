package diagnostics;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import app.callback.AppLog;

/**
 * Keeps the diagnostic log that customer support attaches. AppLog writes every line here. Lines
 * are held in memory, so logging works from the first line on without a Context, and flush writes
 * them to the cache dir as a cann-diag file just before SupportClickHandler reads the newest one.
 */
public final class LogWriter {
    public static LogWriter instance;

    /** The support mail keeps only the last 60000 characters, so no more are held. */
    public static final int MAX_CHARS = 60000;

    public static final String FILE_NAME = "cann-diag.log";

    public final StringBuilder buffer = new StringBuilder();

    public static synchronized LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }
        return instance;
    }

    /**
     * Adds one line. Past MAX_CHARS the oldest characters are dropped.
     */
    public final synchronized void write(String message) {
        buffer.append(message).append('\n');
        if (buffer.length() > MAX_CHARS) {
            buffer.delete(0, buffer.length() - MAX_CHARS);
        }
    }

    /**
     * Writes the lines held so far to cacheDir/cann-diag.log, replacing its older copy. A failure
     * is logged outside the lock, since AppLog holds its own lock while it writes here.
     */
    public final void flush(Context context) {
        String text;
        synchronized (this) {
            text = buffer.toString();
        }
        try (FileWriter writer = new FileWriter(new File(context.getCacheDir(), FILE_NAME))) {
            writer.write(text);
        } catch (Exception e) {
            AppLog.instance.logError("diagflush", e);
        }
    }
}
