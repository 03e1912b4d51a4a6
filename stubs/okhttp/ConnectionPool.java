package okhttp;

/** Stand-in for OkHttp's ConnectionPool (library, renamed); hands on to the client's okhttp3 pool. */
public final class ConnectionPool {
    public final okhttp3.ConnectionPool pool;

    public ConnectionPool(okhttp3.ConnectionPool pool) {
        this.pool = pool;
    }

    /** Closes the idle connections. */
    public void evictAll() {
        pool.evictAll();
    }
}
