package app.dispatch;

import com.google.android.gms.internal.ads.Mt;

/** Stand-in for a GMS ads signal queue owner (library, renamed); compile-only: no job reaches it. */
public class RequestQueueOwner {
    public Mt requestQueue;
}
