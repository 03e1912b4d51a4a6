package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for a GMS ads remote interface (obfuscated name); compile-only: no job reaches it. */
public class Oe {
    public void u(int code) throws RemoteException {
    }
}
