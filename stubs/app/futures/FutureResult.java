package app.futures;

import java.util.concurrent.ExecutionException;

/** Stand-in for a WorkManager SettableFuture (library, renamed); compile-only: no job reaches it. */
public class FutureResult {
    /**
     * Returns null at once; WorkManager's SettableFuture.get blocks until a value or an exception
     * is set.
     */
    public Object get() throws InterruptedException, ExecutionException {
        return null;
    }

    public void setFuture(Object future) {
    }

    public void setException(Throwable t) {
    }
}
