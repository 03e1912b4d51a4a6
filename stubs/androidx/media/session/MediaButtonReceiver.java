package androidx.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Stand-in for AndroidX MediaButtonReceiver (library). Builds the media-button PendingIntent of one
 * playback action. The library sends it to its broadcast receiver, which starts the service; here it
 * starts the given service directly with the same ACTION_MEDIA_BUTTON intent and key event.
 */
public class MediaButtonReceiver {
    /** A PendingIntent that sends the key of action (a PlaybackStateCompat ACTION_* bit) to service; null for no key. */
    public static PendingIntent buildMediaButtonPendingIntent(Context service, long action) {
        int keyCode = keyCode(action);
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The component is the class of the context passed in, so the caller must be the service
        // itself. The library instead finds its receiver in the manifest and returns null when
        // there is none.
        intent.setComponent(new ComponentName(service, service.getClass()));
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getService(service, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** The media key of one playback action, as PlaybackStateCompat.toKeyCode gives it. */
    static int keyCode(long action) {
        if (action == 4L) return KeyEvent.KEYCODE_MEDIA_PLAY;
        if (action == 2L) return KeyEvent.KEYCODE_MEDIA_PAUSE;
        if (action == 32L) return KeyEvent.KEYCODE_MEDIA_NEXT;
        if (action == 16L) return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        if (action == 1L) return KeyEvent.KEYCODE_MEDIA_STOP;
        if (action == 64L) return KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
        if (action == 8L) return KeyEvent.KEYCODE_MEDIA_REWIND;
        if (action == 512L) return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        return KeyEvent.KEYCODE_UNKNOWN;
    }
}
