package parcels;

import android.os.Parcel;

/** Stand-in for GMS SafeParcelWriter (library internal); compile-only: no job reaches it. */
public final class FormatChecker {
    public static int start(Parcel parcel, int header) {
        return 0;
    }

    public static void finish(Parcel parcel, int start) {
    }
}
