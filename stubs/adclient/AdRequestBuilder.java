package adclient;

import android.content.Context;

/** Stand-in for a GMS ads request parcel builder (library, renamed); compile-only: ads are switched off. */
public final class AdRequestBuilder {
    public static Object build(Context context, AdLoadRequest request) {
        return null;
    }
}
