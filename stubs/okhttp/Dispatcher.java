package okhttp;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for OkHttp's Dispatcher (library, renamed; the decompiled code typed it by a name
 * collision as the app database). Hands on to the client's okhttp3 dispatcher.
 */
public final class Dispatcher {
    public final okhttp3.Dispatcher dispatcher;

    public Dispatcher(okhttp3.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The dispatcher's thread pool (a ThreadPoolExecutor), which the app shuts down after a call. */
    public ExecutorService executorService() {
        return dispatcher.executorService();
    }
}
