package adview;

import android.content.Context;
import android.os.RemoteException;

/** Stand-in for a GMS ads loader holder (library, renamed); compile-only: ads are switched off. */
public class AdViewHolder {
    public Context context;
    public Service service;

    /** The remote ad loader service. */
    public static class Service {
        public void loadAd(Object request) throws RemoteException {
        }
    }
}
