package android.support.v4.media.session;

import android.media.session.MediaSession;
import android.os.IInterface;

/**
 * Stand-in for AndroidX MediaSessionCompat.Token (library). A top-level class under the binary name the
 * code writes (MediaSessionCompat$Token); it wraps the framework session token.
 */
public class MediaSessionCompat$Token {
    /** The framework token. */
    public final MediaSession.Token k;

    public MediaSessionCompat$Token(MediaSession.Token token) {
        this.k = token;
    }

    /** The compat session's extra binder; the framework session has none, so null. */
    public final IInterface a() {
        return null;
    }
}
