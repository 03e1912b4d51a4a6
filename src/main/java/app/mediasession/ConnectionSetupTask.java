/*
 * Runs after the browser connects, since the host gives it to the browser constructor. It builds a
 * B_2 controller from the host context and browser.c(), stores it in the host and passes the
 * forwarder to controller.E. It sends the current metadata and playback state through the
 * forwarder, calls onServiceReady, then subscribes the host's stub to the browser root. Any
 * exception is logged and swallowed.
 */
package app.mediasession;

import android.content.Context;
import android.media.MediaMetadata;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.i_2;
import android.text.TextUtils;

import app.callback.AppLog;
import app.task.BaseTask;

/**
 * Sets up the media controller and the root subscription once the browser is connected.
 */
public final class ConnectionSetupTask extends BaseTask {
    public final MediaSessionHost host;

    public ConnectionSetupTask(MediaSessionHost host) {
        super(3);
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            Context context = this.host.context;
            ControllerCallbackForwarder forwarder = this.host.forwarder;
            B_2 controller = new B_2(context, this.host.browser.c());
            // Stored before use, because the next lines read host.controller.
            this.host.controller = controller;
            controller.E(forwarder);
            MediaMetadata platformMetadata = ((i_2) this.host.controller.k).a.getMetadata();
            MediaMetadataCompat metadata;
            // Null platform metadata is passed on as null metadata.
            if (platformMetadata != null) {
                // Copy the platform metadata through a parcel
                Parcel parcel = Parcel.obtain();
                platformMetadata.writeToParcel(parcel, 0);
                // Rewinds the parcel so createFromParcel reads from the start of what was just
                // written.
                parcel.setDataPosition(0);
                metadata = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                metadata.k = platformMetadata;
            } else {
                metadata = null;
            }
            // The forwarder passes this to each host callback, so callbacks get the current
            // metadata and state before onServiceReady runs.
            forwarder.a(metadata);
            PlaybackStateCompat state = this.host.controller.t();
            forwarder.b(state);
            this.host.onServiceReady();
            android.support.v4.media.i_2 browser = this.host.browser;
            String parentId = browser.a.b.getRoot();
            // Subscribe to the root of the media browser service
            MediaSessionStub callback = this.host.stub;
            // An empty root or missing stub throws, and the catch below turns that into a logged
            // error with no subscription.
            if (TextUtils.isEmpty(parentId)) {
                throw new IllegalArgumentException("parentId is empty");
            }
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            browser.a.a(parentId, callback);
        } catch (Exception ex) {
            AppLog.instance.logError("mboncon", ex);
        }

    }
}
