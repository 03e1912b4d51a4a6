package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for AndroidX PlaybackStateCompat (library): one playback state of a media session, handed on
 * to the framework session as a PlaybackState.
 */
public class PlaybackStateCompat {
    public static final long PLAYBACK_POSITION_UNKNOWN = PlaybackState.PLAYBACK_POSITION_UNKNOWN;
    public static final int STATE_STOPPED = PlaybackState.STATE_STOPPED;
    public static final int STATE_PAUSED = PlaybackState.STATE_PAUSED;
    public static final int STATE_PLAYING = PlaybackState.STATE_PLAYING;
    public static final int STATE_BUFFERING = PlaybackState.STATE_BUFFERING;
    public static final long ACTION_STOP = PlaybackState.ACTION_STOP;
    public static final long ACTION_PAUSE = PlaybackState.ACTION_PAUSE;
    public static final long ACTION_PLAY = PlaybackState.ACTION_PLAY;
    public static final long ACTION_REWIND = PlaybackState.ACTION_REWIND;
    public static final long ACTION_SKIP_TO_PREVIOUS = PlaybackState.ACTION_SKIP_TO_PREVIOUS;
    public static final long ACTION_SKIP_TO_NEXT = PlaybackState.ACTION_SKIP_TO_NEXT;
    public static final long ACTION_FAST_FORWARD = PlaybackState.ACTION_FAST_FORWARD;
    public static final long ACTION_SEEK_TO = PlaybackState.ACTION_SEEK_TO;
    public static final long ACTION_PLAY_PAUSE = PlaybackState.ACTION_PLAY_PAUSE;
    public static final long ACTION_PLAY_FROM_SEARCH = PlaybackState.ACTION_PLAY_FROM_SEARCH;
    public static final long ACTION_PLAY_FROM_URI = PlaybackState.ACTION_PLAY_FROM_URI;

    public final int mState;
    public final long mPosition;
    public final long mBufferedPosition;
    public final float mSpeed;
    public final long mActions;
    public final int mErrorCode;
    public final CharSequence mErrorMessage;
    public final long mUpdateTime;
    public final List<CustomAction> mCustomActions;
    public final long mActiveItemId;
    public final Bundle mExtras;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, List<CustomAction> customActions,
            long activeItemId, Bundle extras) {
        this.mState = state;
        this.mPosition = position;
        this.mBufferedPosition = bufferedPosition;
        this.mSpeed = speed;
        this.mActions = actions;
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        this.mUpdateTime = updateTime;
        this.mCustomActions = customActions;
        this.mActiveItemId = activeItemId;
        this.mExtras = extras;
    }

    /** The same state as a framework object (the code passes no custom actions). */
    public final PlaybackState toFramework() {
        return new PlaybackState.Builder().setState(mState, mPosition, mSpeed, mUpdateTime)
                .setBufferedPosition(mBufferedPosition).setActions(mActions).setErrorMessage(mErrorMessage)
                .setActiveQueueItemId(mActiveItemId).setExtras(mExtras).build();
    }

    /** Stand-in for PlaybackStateCompat.CustomAction; compile-only: the code only names it in an empty list. */
    public static final class CustomAction {
    }
}
