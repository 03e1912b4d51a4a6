/*
 * Defers a tap on a list item until an interstitial closes, keeping the screen, the tapped
 * position and a kind, then plays that position on the stored activity.
 */
package app.playback;

import com.jaldario.ap.vreader.MainActivity;

/**
 * Plays one list item once an interstitial closes (MainOptionClickAction hands it to
 * AdsHelper.showInterstitial with kind 19). With ads switched off it is never called.
 */
public final class PlayCallback implements adcallbacks.AdDismissListener {
    public final MainActivity activity;
    public final int position;
    public final int kind;

    public PlayCallback(MainActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    /** The ad closed: plays the item the user tapped. */
    @Override
    public final void skipNext() {
        // The index was fixed at construction, so a change to the list between the tap and the ad
        // closing still plays that same index.
        activity.playItem(position);
    }
}
