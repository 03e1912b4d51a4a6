package nativead;

import com.google.android.gms.internal.ads.Sa;

/** Stand-in for the GMS ads MediaView (library, renamed); compile-only: no job reaches it. */
public class MediaViewHost {
    public Sa delegate;
}
