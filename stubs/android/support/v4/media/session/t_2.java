package android.support.v4.media.session;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Stand-in for AndroidX MediaSessionCompat.Callback (library, obfuscated name). The app's session
 * callback overrides these commands; they come from the framework session (framework callback below),
 * from controllers of this process (n_2) and from media buttons (mediaButton).
 */
public class t_2 {
    /** The session this callback is set on (v_2.e). */
    public v_2 session;

    /** The framework callback set on the framework session; it hands each command on. */
    public final MediaSession.Callback framework = new MediaSession.Callback() {
        @Override
        public void onCustomAction(String action, Bundle extras) {
            b(action, extras);
        }

        @Override
        public void onFastForward() {
            c();
        }

        @Override
        public void onPause() {
            d();
        }

        @Override
        public void onPlay() {
            e();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The extras are dropped here and for a search. MediaSessionCompat.Callback's
            // onPlayFromMediaId and onPlayFromSearch also receive them, while f and g take one
            // argument.
            f(mediaId);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            g(query);
        }

        @Override
        public void onRewind() {
            h();
        }

        @Override
        public void onSeekTo(long position) {
            i(position);
        }

        @Override
        public void onSkipToNext() {
            j();
        }

        @Override
        public void onSkipToPrevious() {
            k();
        }

        @Override
        public void onStop() {
            l();
        }

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            return event != null && mediaButton(event);
        }
    };

    /** Custom action. */
    public void b(String action, Bundle extras) {
    }

    /** Fast forward. */
    public void c() {
    }

    /** Pause. */
    public void d() {
    }

    /** Play. */
    public void e() {
    }

    /** Play the item with this media id. */
    public void f(String mediaId) {
    }

    /** Play from a search query. */
    public void g(String query) {
    }

    /** Rewind. */
    public void h() {
    }

    /** Seek to a position in milliseconds. */
    public void i(long position) {
    }

    /** Skip to next. */
    public void j() {
    }

    /** Skip to previous. */
    public void k() {
    }

    /** Stop. */
    public void l() {
    }

    /**
     * Turns a media key press into the matching command, as MediaSessionCompat.Callback does; play/pause
     * and the headset button pause while playing and play otherwise. Returns whether the key was handled.
     */
    public final boolean mediaButton(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY: e(); return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE: d(); return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT: j(); return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: k(); return true;
            case KeyEvent.KEYCODE_MEDIA_STOP: l(); return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: c(); return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND: h(); return true;
            // Each press toggles at once here. MediaSessionCompat.Callback instead waits out the
            // double-tap timeout and skips to next on a second tap.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                PlaybackStateCompat state = session != null ? session.state : null;
                if (state != null && state.mState == PlaybackStateCompat.STATE_PLAYING) {
                    d();
                } else {
                    e();
                }
                return true;
            default:
                return false;
        }
    }
}
