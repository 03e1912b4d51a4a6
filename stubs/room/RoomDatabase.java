package room;

import android.database.Cursor;

/** Stand-in for Room's RoomDatabase (library, renamed); compile-only: no job reaches it. */
public class RoomDatabase {
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(y0.c_2 query) {
        // Always null here; Room's query runs the statement and returns its cursor.
        return null;
    }
}
