/*
 * When a media player clip finishes, hands the end to ReaderService, which releases its player.
 * The player argument itself is not used.
 */
package app.callback;

import android.media.MediaPlayer;

import com.jaldario.ap.vreader.ReaderService;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ReaderService service;

    public PlaybackCompletionListener(ReaderService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        ReaderService service = this.service;
        service.releaseMediaPlayer();
    }
}
