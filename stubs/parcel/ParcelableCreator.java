package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for a library Parcelable.Creator (renamed); compile-only: no job reaches it. */
public class ParcelableCreator implements Parcelable.Creator {
    public ParcelableCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
