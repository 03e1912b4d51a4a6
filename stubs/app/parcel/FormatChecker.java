package app.parcel;

import android.os.IBinder;
import android.os.Parcel;

/** Stand-in for GMS SafeParcelWriter (library, renamed); compile-only: no job reaches it. */
public final class FormatChecker {
    public static int beginHeader(Parcel parcel, int header) {
        return 0;
    }

    public static void writeHeader(Parcel parcel, int field, int size) {
    }

    public static void writeBinder(Parcel parcel, int field, IBinder binder) {
    }

    public static void finishHeader(Parcel parcel, int start) {
    }
}
