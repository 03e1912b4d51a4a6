/*
 * Parcelable carrying a single flag, written as field id 1 inside a header frame and stored as the
 * int 1 or 0.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.BaseParcelable;
import app.creator.CreatorFactory;
import app.parcel.FormatChecker;

public final class ToggleParcelable extends BaseParcelable {
    public static final Parcelable.Creator<ToggleParcelable> CREATOR = new CreatorFactory(7);
    public final boolean enabled;

    public ToggleParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerPos = FormatChecker.beginHeader(out, 20293);
        // beginHeader and finishHeader enclose the field. Field 1 has the same layout as in
        // AppEventParcelable.
        FormatChecker.writeHeader(out, 1, 4);
        out.writeInt(this.enabled ? 1 : 0);
        FormatChecker.finishHeader(out, headerPos);
    }
}
