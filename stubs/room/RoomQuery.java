package room;

/** Stand-in for Room's RoomSQLiteQuery (library, renamed); compile-only: no job reaches it. */
public class RoomQuery implements y0.c_2 {
    /**
     * The SQL and every bound value are dropped here; Room's RoomSQLiteQuery keeps them for the
     * query it runs.
     */
    public static RoomQuery acquire(String sql, int argCount) {
        return new RoomQuery();
    }

    public void bindNull(int index) {
    }

    public void bindString(String value, int index) {
    }

    public void release() {
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public void d(z0.b_2 program) {
    }
}
