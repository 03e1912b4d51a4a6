package app.dispatch2;

import android.os.IBinder;

/** Stand-in for the GMS AppSet service proxy (library internal); compile-only: no job reaches it. */
public class ServiceStub {
    public IBinder remote;
}
