package transport;

import android.content.Context;

import app.dispatch2.TransportFactory;

/** Stand-in for datatransport's TransportRuntime (library, renamed); compile-only: no job reaches it. */
public class TransportRuntime {
    public static void initialize(Context context) {
    }

    /**
     * Gives a new object on each call, while the library returns its initialized singleton or
     * throws.
     */
    public static TransportRuntime getInstance() {
        return new TransportRuntime();
    }

    public TransportFactory newFactory(Object destination) {
        return null;
    }
}
