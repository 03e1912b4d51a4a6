package app.adclient;

import android.os.RemoteException;

/** Stand-in for the GMS ads listener proxy (library, renamed); compile-only: no job reaches it. */
public class AdListenerProxy {
    public void onAdFailedToLoad(int code) throws RemoteException {
    }
}
