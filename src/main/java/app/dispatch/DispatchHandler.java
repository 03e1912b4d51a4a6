/*
 * Maps each media-session playback state to a notification step through a static publish call on
 * the service's own handler. One notification id is shared by all states, so each call replaces
 * the one before it. The most recently built notification is kept in delegate until a stop clears
 * it.
 */
package app.dispatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;

import com.jaldario.ap.vreader.ReaderService;

import app.callback.AppLog;

/**
 * Keeps the reader's media notification in step with the session state (kind 29: owner is the
 * ReaderService). While playing the service is started and runs in the foreground with the notification; a
 * paused state leaves the notification posted; a stopped state removes it.
 */
public final class DispatchHandler {
    /** Notification id the service posts under (pausePlayback posts the same id). */
    public static final int NOTIFICATION_ID = 412;

    public final int kind;
    public final Object owner;
    /** The notification last posted, or null. */
    public Object delegate;

    public DispatchHandler(int kind, ReaderService owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Builds the notification for this state through the service's ConsentManager and posts it:
     * startForeground while playing, notify otherwise; a stopped state cancels it.
     */
    public static void publish(DispatchHandler handler, PlaybackStateCompat state) {
        ReaderService service = (ReaderService) handler.owner;
        try {
            NotificationManager manager = (NotificationManager) service.notificationBuilder.notificationManager;
            // Stopped is checked first, so no notification is built for a session that has ended.
            if (state.mState == PlaybackStateCompat.STATE_STOPPED) {
                manager.cancel(NOTIFICATION_ID);
                // Cleared so delegate does not keep a cancelled notification.
                handler.delegate = null;
                return;
            }
            // Built for every state except stopped, so a paused state still shows the current
            // metadata.
            Notification notification = service.notificationBuilder.buildNotification(
                    ReaderService.buildMetadataFromState(service), state, service.sessionToken);
            handler.delegate = notification;
            if (state.mState == PlaybackStateCompat.STATE_PLAYING) {
                // A bound service ends when its screens unbind; once started it reads on after
                // the app is closed, until stop (or stop when idle) stops it.
                Intent start = new Intent(service, ReaderService.class);
                // From API 26 a background app may not call startService; startForegroundService
                // is needed instead, and it requires the service to call startForeground soon
                // after, which the next step does.
                if (Build.VERSION.SDK_INT >= 26) {
                    service.startForegroundService(start);
                } else {
                    service.startService(start);
                }
                // This uses the same id as the notify path, so switching between playing and
                // paused updates one notification rather than adding a second.
                service.startForeground(NOTIFICATION_ID, notification);
            } else {
                manager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            // Failures are logged so that a state change cannot crash the caller.
            AppLog.instance.logError("ntfpub", e);
        }
    }
}
