package app.prefs;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Stand-in for R8 API-outline helpers around the framework NotificationChannel (library code, given an
 * app package by the renaming), used to make the reader's playback notification channel on API 26+.
 */
public final class NotificationChannelHelper {
    /** The channel the playback notification is posted on. */
    public static final String CHANNEL_ID = "com.jaldario.ap.vreader.channel";

    /** The playback channel, or null while it does not exist. */
    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    /** A new playback channel named name; low importance, so updates make no sound. */
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyLightSettings(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void applyVibrationSettings(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void applyBadgeSettings(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
