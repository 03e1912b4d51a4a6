/*
 * Parcelable base for saved state that keeps a parent's state, using EMPTY_STATE as a marker for
 * having none.
 */
package state;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    public static final Creator<AbsSavedState> CREATOR;
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    static {
        CREATOR = new ParcelableCreator(4);
    }

    public AbsSavedState() {
        this.superState = null;
    }

    /**
     * Null is rejected, but passing the EMPTY_STATE marker stores null.
     */
    public AbsSavedState(Parcelable parcelable) {
        if(parcelable == null)
            throw new IllegalArgumentException("superState must not be null");
        if(parcelable == EMPTY_STATE)
            parcelable = null;
        this.superState = parcelable;
    }

    /**
     * A null read from the parcel becomes EMPTY_STATE, so restored instances hold the marker where
     * newly built ones hold null.
     */
    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        if(parcelable == null)
            parcelable = EMPTY_STATE;
        superState = parcelable;
    }

    public final int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A stored null is written as null, which the parcel constructor reads back as
        // EMPTY_STATE.
        parcel.writeParcelable(superState, flags);
    }

}
