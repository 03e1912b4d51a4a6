package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for GMS safe-parcel creators merged by kind (library, renamed); compile-only: no job reaches it. */
public class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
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
