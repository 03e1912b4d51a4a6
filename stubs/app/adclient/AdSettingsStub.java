package app.adclient;

import com.google.android.gms.internal.ads.bc;

/** Stand-in for a GMS ads settings stub (library, renamed); compile-only: no job reaches it. */
public class AdSettingsStub {
    public bc callback;
}
