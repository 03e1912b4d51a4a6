package datastore;

/** Stand-in for a WorkManager Data helper's statics (library); compile-only: no job reaches it. */
public final class DataHelper {
    public static final String label = "Data";
}
