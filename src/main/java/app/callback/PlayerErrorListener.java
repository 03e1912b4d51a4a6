/*
 * Releases the service's media player on any playback error and returns true, which under the
 * MediaPlayer contract marks the error handled so no completion callback follows.
 */
package app.callback;

import android.media.MediaPlayer;

import com.jaldario.ap.vreader.ReaderService;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final ReaderService service;

    public PlayerErrorListener(ReaderService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        ReaderService service = this.service;
        service.releaseMediaPlayer();
        return true;
    }
}
