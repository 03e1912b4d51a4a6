/*
 * Passes controller events on to the host's callbacks list. Metadata (a) and playback state (b)
 * are sent to each non-null entry in list order. Exceptions from one callback are swallowed, so
 * the rest still get the event. c notifies through the host and then calls b(null), so each
 * callback gets a null state twice.
 */
package app.mediasession;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.g_2;

import java.util.ArrayList;

/**
 * Forwards controller callbacks to the callbacks registered with the host.
 */
public final class ControllerCallbackForwarder extends g_2 {
    public final MediaSessionHost host;

    public ControllerCallbackForwarder(MediaSessionHost host) {
        super();
        this.host = host;
    }

    @Override
    public final void b(PlaybackStateCompat state) {
        ArrayList callbacks = this.host.callbacks;
        // The size is read once, so callbacks added during the loop are not reached in this pass.
        int size = callbacks.size();
        int i = 0;
        while (i < size) {
            g_2 callback = (g_2) callbacks.get(i);
            i++;
            if (callback != null) {
                try {
                    callback.b(state);
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    public final void a(MediaMetadataCompat metadata) {
        ArrayList callbacks = this.host.callbacks;
        int size = callbacks.size();
        int i = 0;
        while (i < size) {
            g_2 callback = (g_2) callbacks.get(i);
            i++;
            if (callback != null) {
                try {
                    callback.a(metadata);
                } catch (Exception ignored) {

                }
            }
        }
    }


    @Override
    public final void c() {
        // notifyCallbacks already sends b(null) to each callback, and the next line sends it
        // again.
        try {
            this.host.notifyCallbacks();
            this.b(null);
        } catch (Exception ignored) {

        }
    }


}
