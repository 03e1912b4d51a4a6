package app.callback;

import android.media.AudioManager;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.v_2;

import com.jaldario.ap.vreader.ReaderService;

/**
 * The focus codes are the AudioManager constants: 1 gain, -1 loss, -2 transient loss, -3 transient
 * loss that allows ducking.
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
            if (focusChange == 1) {
                boolean wasPlaying = service.playPending;
                service.hasAudioFocus = true;
                // Resumes only if an earlier transient loss set the pending flag; the flag is
                // cleared either way.
                if (wasPlaying) {
                    service.startPlayback();
                }
                service.playPending = false;
            } else if (focusChange == -1) {
                service.pausePlayback();
                service.silentPlayed = false;
                service.playPending = false;
                service.hasAudioFocus = false;
            } else if (focusChange == -2 || focusChange == -3) {
                B_2 mediaSession = service.mediaSession;
                // Pauses and sets a pending resume only in the else branch. With no session, an
                // inactive one, or a value other than 3, nothing resumes on the next gain.
                if (mediaSession == null || !((v_2) mediaSession.k).a.isActive() || 3 != ((B_2) service.mediaSession.l).t().mState) {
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
