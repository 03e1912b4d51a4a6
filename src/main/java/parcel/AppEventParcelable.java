/*
 * Parcelable carrying an enabled flag, an app-event listener and a second binder, written as a
 * header-framed parcel with field ids 1 to 3. The constructor turns the listener binder into an
 * AppEventListener. writeToParcel turns it back into a binder, so the listener always crosses the
 * parcel as a binder.
 */
package parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AppEventListener;
import app.ads.AppEventListenerProxy;
import app.base.BaseParcelable;
import app.creator.CreatorFactory;
import app.parcel.FormatChecker;


public final class AppEventParcelable extends BaseParcelable {
    public static final Parcelable.Creator<AppEventParcelable> CREATOR = new CreatorFactory(8);
    public final boolean enabled;
    public final AppEventListener listener;
    public final IBinder binder;

    public AppEventParcelable(boolean enabled, IBinder listenerBinder, IBinder binder) {
        this.enabled = enabled;
        AppEventListener eventListener;
        if (listenerBinder != null) {
            // When the binder lives in this process, queryLocalInterface returns the listener
            // object itself. Otherwise the binder is wrapped in AppEventListenerProxy. A null
            // binder gives a null listener.
            IInterface localInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            eventListener = localInterface instanceof AppEventListener
                    ? (AppEventListener) localInterface
                    : new AppEventListenerProxy(listenerBinder);
        } else {
            eventListener = null;
        }
        this.listener = eventListener;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here goes to finishHeader at the end, so every field write must
        // sit between these two calls.
        int headerPos = FormatChecker.beginHeader(out, 20293);
        FormatChecker.writeHeader(out, 1, 4);
        // The flag is stored as an int: 1 for true, 0 for false.
        out.writeInt(this.enabled ? 1 : 0);
        AppEventListener listener = this.listener;
        // A null listener writes a null binder for field 2.
        IBinder listenerBinder = listener == null ? null : listener.asBinder();
        FormatChecker.writeBinder(out, 2, listenerBinder);
        FormatChecker.writeBinder(out, 3, this.binder);
        FormatChecker.finishHeader(out, headerPos);
    }
}
