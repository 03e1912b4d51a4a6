package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for AndroidX MediaSessionCompat's implementation (library, obfuscated name). Holds the
 * framework session (a), its token (c), metadata (g) and last playback state, and the callback.
 * Controllers in this process (B_2) find the session by token here and talk to it directly: under
 * Robolectric no system session service links a framework controller to a framework session.
 */
public class v_2 {
    /** The live sessions of this process by framework token. */
    public static final HashMap<MediaSession.Token, v_2> sessions = new HashMap<>();

    /** The framework session. */
    public final MediaSession a;
    /** The session token. */
    public final MediaSessionCompat$Token c;
    /** The current metadata; the code sets it along with the framework session's. */
    public MediaMetadataCompat g;
    /** The last playback state set (B_2.K). */
    public PlaybackStateCompat state;
    /** The metadata last told to controller callbacks. */
    public MediaMetadataCompat toldMetadata;
    /** The command callback and the handler its commands run on (e). */
    public t_2 callback;
    public Handler handler;
    /** Callbacks of the controllers of this session (B_2.E). */
    public final ArrayList<g_2> controllerCallbacks = new ArrayList<>();

    public v_2(Context context, String tag) {
        this.a = new MediaSession(context, tag);
        this.c = new MediaSessionCompat$Token(a.getSessionToken());
        sessions.put(a.getSessionToken(), this);
    }

    /** Sets the command callback; commands run on handler (the main thread when null). */
    public final void e(t_2 callback, Handler handler) {
        this.callback = callback;
        // A null handler means the main thread here, while MediaSessionCompat falls back to a new
        // Handler on the calling thread's looper.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.session = this;
        }
        a.setCallback(callback != null ? callback.framework : null, this.handler);
    }
}
