/*
 * Starts the media player as soon as it finishes preparing. A failure to start is logged, and
 * playback then does not begin.
 */
package app.callback;

import android.media.MediaPlayer;

import com.jaldario.ap.vreader.ReaderService;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ReaderService service;

    public PlayerPreparedListener(ReaderService service) {
        this.service = service;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        try {
            player.start();
        } catch (Exception err) {
            service.getApplicationContext();
            AppLog.instance.logException("swavest", err);
        }
    }
}
