package futures;

/** Stand-in for WorkManager's SettableFuture (library, renamed); compile-only: no job reaches it. */
public class SettableFuture {
    public boolean set(Object value) {
        // Always false, unlike a first successful set.
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
