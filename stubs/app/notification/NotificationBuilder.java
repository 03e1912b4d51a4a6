package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import app.mediastyle.MediaNotificationStyle;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX NotificationCompat.Builder (library). The code fills its fields (and the small
 * icon and delete intent on notification, as the library's builder keeps them); build() hands all of
 * it to a framework Notification.Builder.
 */
public class NotificationBuilder {
    /** Longest text the library keeps in a notification field. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon and the delete intent. */
    public final Notification notification = new Notification();
    /** The buttons (NotificationAction), in order. */
    public final ArrayList actions = new ArrayList();
    public android.app.PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public boolean onlyAlertOnce;
    public int visibility;
    public int foregroundServiceBehavior;
    public MediaNotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Text cut to MAX_CHARSEQUENCE_LENGTH, as the library does with every text field. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final NotificationBuilder setStyle(MediaNotificationStyle style) {
        // Only stores the style; AndroidX's setStyle also calls the style's setBuilder with this
        // builder.
        this.style = style;
        return this;
    }

    /** The framework notification. */
    public final Notification build() {
        // Always calls the channel-ID constructor, which exists from API 26 only; AndroidX picks
        // its constructor by SDK level and also copies many more fields than these.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setVisibility(visibility);
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setForegroundServiceBehavior(foregroundServiceBehavior);
        }
        for (Object o : actions) {
            NotificationAction action = (NotificationAction) o;
            builder.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(context, action.icon), action.title, action.intent).build());
        }
        if (style != null) {
            Notification.MediaStyle mediaStyle = new Notification.MediaStyle()
                    .setShowActionsInCompactView(style.compactActionIndices);
            if (style.sessionToken != null) {
                mediaStyle.setMediaSession(style.sessionToken.k);
            }
            builder.setStyle(mediaStyle);
        }
        return builder.build();
    }
}
