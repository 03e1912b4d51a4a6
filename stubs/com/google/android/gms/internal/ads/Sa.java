package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the GMS ads media view delegate (obfuscated name); compile-only: no job reaches it. */
public class Sa {
    /** setMediaViewImageScaleType. */
    public void k2(Object scaleType) throws RemoteException {
    }

    /** setMediaContent. */
    public void Z3(Object mediaContent) throws RemoteException {
    }
}
