package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import adconfig.ClickListener;
import com.google.android.gms.internal.ads.el;
import overlay.LauncherIntentInfo;
import overlay.OverlayListener;

/** Stand-in for the GMS ads AdOverlayInfoParcel (library); compile-only: no job reaches it. */
public class AdOverlayInfoParcel implements Parcelable {
    public int t;
    public Object l;
    public ClickListener k;
    public el D;
    public Host m;
    public LauncherIntentInfo j;
    public OverlayListener r;
    public String z;
    public Options v;

    /** The ad's host. */
    public static class Host {
        public Activity h() {
            return null;
        }
    }

    /** Ad options. */
    public static class Options {
        public boolean m_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing to the parcel, whereas the real AdOverlayInfoParcel writes its fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
