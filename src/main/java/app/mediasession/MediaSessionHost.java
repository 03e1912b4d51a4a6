/*
 * Manages the connection to the reader media browser service and the app's controller callbacks.
 * The constructor ties the setup task, forwarder and stub to this host. connect creates the
 * browser once and starts it, and ConnectionSetupTask then fills controller. disconnect
 * unregisters the forwarder, drops controller and browser, and sends null playback state to
 * callbacks. addCallback replays current metadata and state when a controller exists. Subclasses
 * supply onServiceReady and handleItems.
 */
package app.mediasession;

import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadata;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.i_2;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.g_2;
import android.support.v4.media.session.n_2;
import android.util.Log;

import com.jaldario.ap.vreader.ReaderService;

import java.util.ArrayList;
import java.util.Set;


/**
 * Connects to the media browser service and forwards controller callbacks.
 */
public abstract class MediaSessionHost {
    public final MediaSessionStub stub;
    public final ConnectionSetupTask connectTask;
    public final ControllerCallbackForwarder forwarder;
    /**
     * Read by the forwarder and notifyCallbacks, which skip null entries.
     */
    public final ArrayList callbacks = new ArrayList();
    public final Context context;
    /**
     * Null until ConnectionSetupTask runs and again after disconnect; getTransportControls gives
     * null meanwhile.
     */
    public B_2 controller;
    public final Class serviceClass;
    /**
     * A non-null browser makes connect do nothing, so disconnect must run before reconnecting.
     */
    public i_2 browser;

    public MediaSessionHost(Context context) {
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.serviceClass = ReaderService.class;
        // All three parts point back to this host; ConnectionSetupTask reads forwarder and stub
        // only when it runs, after construction.
        this.connectTask = new ConnectionSetupTask(this);
        this.forwarder = new ControllerCallbackForwarder(this);
        this.stub = new MediaSessionStub(this);
    }

    public abstract void onServiceReady();

    public abstract void handleItems(ArrayList items);


    public final void connect() {

        if (this.browser == null) {
            // Component of the media browser service
            ComponentName serviceComponent = new ComponentName(this.context, serviceClass);
            // Create the browser with a callback that sets up the controller once connected
            this.browser = new i_2(this.context, serviceComponent, connectTask);
            // Initiate the connection
            this.browser.a();
        }
    }

    public final void disconnect() {

        if (this.controller != null) {
            g_2 callback = this.forwarder;
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            // If the forwarder is not in the controller's m_3 set, only a warning is logged.
            // Otherwise it goes to k.b, and callback.e(null) runs even if that throws.
            if (!((Set) this.controller.m_3).remove(callback)) {
                Log.w("MediaControllerCompat", "the callback has never been registered");
            } else {
                try {
                    ((android.support.v4.media.session.i_2) controller.k).b(callback);
                } finally {
                    callback.e(null);
                }
            }
            // Cleared in both branches, so a later connect must rebuild it through
            // ConnectionSetupTask.
            controller = null;
        }
        if (this.browser != null) {
            this.browser.b();
            this.browser = null;
        }
        // Runs even when neither controller nor browser existed.
        this.notifyCallbacks();
    }

    public final n_2 getTransportControls() {
        var current = controller;
        if (current == null) {
            return null;
        }
        return current.w();
    }

    /**
     * The callback is always added. Replay happens only with a live controller, and null metadata
     * or state is not delivered.
     */
    public final void addCallback(g_2 callback) {
        this.callbacks.add(callback);
        var controllerCompat = controller;
        if (controllerCompat != null) {
            MediaMetadata meta = ((android.support.v4.media.session.i_2) controllerCompat.k).a.getMetadata();
            MediaMetadataCompat compat;
            if (meta != null) {
                // Copy the platform metadata through a parcel
                Parcel parcel = Parcel.obtain();
                meta.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                compat = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                compat.k = meta;
            } else {
                compat = null;
            }
            if (compat != null) {
                callback.a(compat);
            }
            PlaybackStateCompat state = this.controller.t();
            if (state != null) {
                callback.b(state);
            }
        }
    }

    /**
     * Sends null playback state to each non-null callback, ignoring exceptions so every callback
     * is reached.
     */
    public final void notifyCallbacks() {
        ArrayList callbacks = this.callbacks;
        int size = callbacks.size();
        int i = 0;
        while (i < size) {
            g_2 callback = (g_2) callbacks.get(i);
            i++;
            if (callback != null) {
                try {
                    callback.b(null);
                } catch (Exception ignored) {

                }
            }
        }
    }


}
