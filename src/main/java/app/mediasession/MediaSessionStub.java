/*
 * Holds the host, a new Binder and a platform-specific impl object that is built with this stub.
 */
package app.mediasession;

import android.os.Binder;
import android.os.Build;
import android.support.v4.media.g_2;
import android.support.v4.media.h;

import java.lang.ref.WeakReference;

/**
 * Subscription callback handed to the media browser.
 */
public final class MediaSessionStub {
    public final Binder binder;
    public final g_2 impl;
    public final MediaSessionHost host;
    public WeakReference hostRef;

    public MediaSessionStub(MediaSessionHost host) {
        this.host = host;
        this.binder = new Binder();
        // API 26 or newer gets an h instance; older releases get g_2.
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new h(this);
        } else {
            this.impl = new g_2(this);
        }
    }
}
