package requests;

/** Stand-in for a Room EntityInsertionAdapter (library, renamed); compile-only: no job reaches it. */
public class InsertAdapter {
    public InsertAdapter(Object database, int kind) {
    }
}
