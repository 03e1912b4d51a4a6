package app.callback;

import android.media.AudioManager;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.v_2;

import com.jaldario.ap.vreader.ReaderService;

/**
 * Audio focus changes of ReaderService: a loss pauses reading, and a gain resumes it after a
 * transient loss paused it.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ReaderService service;

    public AudioFocusListener(ReaderService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ReaderService service = this.service;
        service.getClass();
        try {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                boolean wasPlaying = service.playPending;
                service.hasAudioFocus = true;
                // Resumes only if an earlier transient loss set the pending flag; the flag is
                // cleared either way.
                if (wasPlaying) {
                    service.startPlayback();
                }
                service.playPending = false;
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                service.pausePlayback();
                service.silentPlayed = false;
                service.playPending = false;
                service.hasAudioFocus = false;
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                B_2 mediaSession = service.mediaSession;
                // Pauses and sets a pending resume only in the else branch. With no session, an
                // inactive one, or a state other than playing, nothing resumes on the next gain.
                if (mediaSession == null || !((v_2) mediaSession.k).a.isActive() || PlaybackStateCompat.STATE_PLAYING != ((B_2) service.mediaSession.l).t().mState) {
                    service.playPending = false;
                } else {
                    service.pausePlayback();
                    service.playPending = true;
                }
                service.silentPlayed = false;
            }
        } catch (Exception err) {
            service.getApplicationContext();
            AppLog.instance.logException("onafocus", err);
        }
    }
}
