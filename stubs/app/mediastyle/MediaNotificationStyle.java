package app.mediastyle;

import android.support.v4.media.session.MediaSessionCompat$Token;

/**
 * Stand-in for AndroidX media's NotificationCompat.MediaStyle (library): the session the notification
 * controls and the actions shown in its compact view. NotificationBuilder.build turns it into a
 * framework Notification.MediaStyle.
 */
public class MediaNotificationStyle {
    public MediaSessionCompat$Token sessionToken;
    /** Positions in the builder's actions shown in the compact view. */
    public int[] compactActionIndices;
}
