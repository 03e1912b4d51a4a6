package app.room;

import android.database.Cursor;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.playcore.PlayCoreLogger;
import app.sqlite.SupportDatabaseTransaction;

/** Stand-in for Room's RoomDatabase (library, renamed); compile-only: no job reaches it. */
public class RoomTrackerState {
    public final ReadWriteLock closeLock = new ReentrantReadWriteLock();
    public OpenHelper openHelper;
    public boolean writeAheadLogging;

    /**
     * Always null here, where RoomDatabase.query runs the query and returns its cursor.
     */
    public Cursor query(PlayCoreLogger query) {
        return null;
    }

    /** Stand-in for SupportSQLiteOpenHelper. */
    public static class OpenHelper {
        public SupportDatabaseTransaction getWritableDatabase() {
            return null;
        }
    }
}
