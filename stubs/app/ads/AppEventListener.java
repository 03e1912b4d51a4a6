package app.ads;

import android.os.IInterface;

/** Stand-in for the AdMob app-event listener interface (library, renamed); compile-only: ads are switched off. */
public interface AppEventListener extends IInterface {
}
