package app.ads;

import android.os.IBinder;

/** Stand-in for the AdMob app-event listener proxy (library, renamed); compile-only: ads are switched off. */
public class AppEventListenerProxy implements AppEventListener {
    public final IBinder binder;

    public AppEventListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
