package media;

import com.google.android.gms.internal.ads.Sa;

/** Stand-in for the GMS ads MediaView (library, renamed); compile-only: no job reaches it. */
public class MediaHolder {
    public Sa delegate;
}
