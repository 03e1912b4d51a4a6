package app.notification;

import android.app.PendingIntent;

/**
 * Stand-in for AndroidX NotificationCompat.Action (library): one notification button, its icon
 * resource, intent and title.
 */
public class NotificationAction {
    public final int icon;
    public final PendingIntent intent;
    public final CharSequence title;

    public NotificationAction(int icon, PendingIntent intent, CharSequence title) {
        this.icon = icon;
        this.intent = intent;
        this.title = title;
    }
}
