package app.callback;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/** Media controller callback whose handlers do nothing. */
public final class MediaCallback extends android.support.v4.media.session.g_2 {
    /**
     * The handlers do nothing, so all instances behave the same.
     */
    public final int mode;

    public MediaCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void a(MediaMetadataCompat metadata) {
    }

    @Override
    public final void b(PlaybackStateCompat state) {
    }

    @Override
    public void c() {
    }
}
