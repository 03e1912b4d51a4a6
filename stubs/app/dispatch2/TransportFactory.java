package app.dispatch2;

import android.content.Context;

/** Stand-in for datatransport's TransportFactory (library, renamed); compile-only: no job reaches it. */
public class TransportFactory {
    public static TransportFactory instance;
    public Object encodings;
    public Object transportContext;
    public Object runtime;

    public TransportFactory(Context context) {
    }
}
