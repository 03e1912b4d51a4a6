/*
 * A process-wide holder for the SQLite helper, the reading-list and bookmark DAOs, the text file
 * store and a single-thread executor. The first call to getInstance, from any context, builds it,
 * and every later caller gets the same object. The accessors only return fields built in the
 * constructor.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.schema.TableInfo;

/**
 * The app's database, opened once per process: the reading list (table readlog), the bookmarks
 * (table bookmarks) and the store of texts. Writes that must leave the UI thread go to the one
 * io executor, so they run in order.
 */
public final class AppDatabase {
    /**
     * Set only by getInstance and null until its first call; ShareHelper checks for null before
     * using it.
     */
    public static AppDatabase instance;

    /** The application, for the file store. */
    public final Context context;
    public final SQLiteOpenHelper openHelper;
    public final TableDao readLog;
    public final TableDao bookmarkDao;
    public final ContentStore contentStore = new ContentStore();
    /**
     * A single thread, so submitted writes run one at a time, in the order they were submitted.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    private AppDatabase(Context context) {
        // It keeps the application context, not the caller's, so no activity is held for the life
        // of the process.
        this.context = context.getApplicationContext();
        openHelper = new DatabaseHelper(this.context, "vreader.db", null, 125);
        readLog = new TableDao(this, new TableInfo("readlog"), 1);
        bookmarkDao = new TableDao(this, new TableInfo("bookmarks"), 0);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /** The reading list, in list order. */
    public final TableDao tableDao() {
        return readLog;
    }

    public final TableDao bookmarks() {
        return bookmarkDao;
    }

    public final ContentStore contentStore() {
        return contentStore;
    }

    public final ExecutorService getIoExecutor() {
        return ioExecutor;
    }
}
