package app.base;

import android.os.Parcelable;

/** Stand-in for GMS AbstractSafeParcelable (library, renamed); compile-only: no job reaches it. */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
