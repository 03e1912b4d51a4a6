package android.support.v4.media.session;

import android.media.MediaMetadata;
import android.view.KeyEvent;

/**
 * Stand-in for AndroidX MediaControllerCompat's implementation (library, obfuscated name). Field a is
 * the framework controller in the library; here it is this object, which reads and drives the session
 * of this process directly (see v_2).
 */
public class i_2 {
    /** The controller the code calls getMetadata and dispatchMediaButtonEvent on: this object. */
    public final i_2 a = this;
    /** The controlled session; null when the token names none in this process. */
    public final v_2 session;

    public i_2(v_2 session) {
        this.session = session;
    }

    /** The session's current metadata, or null. */
    public final MediaMetadata getMetadata() {
        return session != null && session.g != null ? session.g.k : null;
    }

    /** Hands a media key press to the session's callback on its handler. */
    public final boolean dispatchMediaButtonEvent(final KeyEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("KeyEvent may not be null");
        }
        final t_2 callback = session != null ? session.callback : null;
        if (callback == null) {
            return false;
        }
        session.handler.post(() -> callback.mediaButton(event));
        return true;
    }

    /** Unregisters a controller callback. */
    public final void b(g_2 callback) {
        if (session != null) {
            session.controllerCallbacks.remove(callback);
        }
    }
}
