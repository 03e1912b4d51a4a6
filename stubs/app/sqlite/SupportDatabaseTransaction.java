package app.sqlite;

/** Stand-in for AndroidX SupportSQLiteDatabase (library, renamed); compile-only: no job reaches it. */
public class SupportDatabaseTransaction {
    public Object delegate;

    /**
     * Opens no transaction, unlike SupportSQLiteDatabase.
     */
    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }
}
