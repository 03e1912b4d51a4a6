package android.support.v4.media.session;

import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Stand-in for AndroidX MediaControllerCompat.Callback (library, obfuscated name). A controller (B_2)
 * calls it, on the handler set by e, when its session's metadata or playback state changes or the
 * session is released.
 */
public class g_2 {
    /** Where the calls run; null while not registered with a controller. */
    public Handler handler;

    /** The session's metadata changed. */
    public void a(MediaMetadataCompat metadata) {
    }

    /** The session's playback state changed. */
    public void b(PlaybackStateCompat state) {
    }

    /** The session was released. */
    public void c() {
    }

    /** Sets the handler the calls run on; null stops them. */
    public final void e(Handler handler) {
        this.handler = handler;
    }
}
