package input;

/** Stand-in for an InputConnection wrapper (library, renamed); compile-only: no job reaches it. */
public class EditConnection {
    public boolean beginBatchEdit() {
        return false;
    }

    public boolean endBatchEdit() {
        return false;
    }
}
