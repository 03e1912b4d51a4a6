package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import java.util.List;

/** Stand-in for a GMS ads initialization callback (obfuscated name); compile-only: no job reaches it. */
public class bc {
    public void n2(List statuses) throws RemoteException {
    }
}
