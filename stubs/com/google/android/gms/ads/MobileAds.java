package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob MobileAds (library); compile-only: ads are switched off. */
public final class MobileAds {
    /**
     * Never calls listener, unlike MobileAds.
     */
    public static void initialize(Context context, Object listener) {
    }
}
