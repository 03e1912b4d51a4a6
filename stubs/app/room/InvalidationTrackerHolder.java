package app.room;

import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for Room's InvalidationTracker (library, renamed); compile-only: no job reaches it. */
public class InvalidationTrackerHolder {
    public RoomTrackerState database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public final Set observers = new HashSet();
    public SQLiteStatement cleanupStatement;

    public boolean isInitialized() {
        return false;
    }
}
