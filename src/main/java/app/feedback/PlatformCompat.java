/*
 * Gathers thin static wrappers around Android calls that exist only on newer API levels. They
 * cover job constraints, a notification channel, receiver registration, audio focus and canvas
 * clipping. Each wrapper forwards its arguments to one platform method, except the channel
 * factory, which creates a channel object. The class keeps no state and is abstract, so it is
 * never instantiated. Callers must check the device's API level before calling any of these,
 * because on older platforms the method being called is not there.
 */
package app.feedback;

import receivers.CompatReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class PlatformCompat {

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    /**
     * Returns null if no channel with this id has been created yet.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Uses the same id as getAvailabilityChannel, so that lookup finds the channel once it has
     * been registered with the manager.
     */
    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * With a null receiver nothing is registered, and the call only returns the current sticky
     * intent matching the filter, or null if there is none.
     */
    public static Intent registerNotExportedReceiver(Context context, final IntentFilter filter) {
        return context.registerReceiver(
                null,
                filter,
                Context.RECEIVER_NOT_EXPORTED
        );
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN
        );
    }

    /**
     * With false, the app does not pause when another app ducks it, so the system lowers its
     * volume instead.
     */
    public static AudioFocusRequest.Builder setAudioFocusNoPause(final AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }

    public static void registerReceiver(Context context, CompatReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static void registerBillingReceiver(
            Context context, BroadcastReceiver receiver,
            IntentFilter filter, int flags) {
        // Only senders holding this permission can deliver to the receiver, and the null handler
        // runs onReceive on the main thread.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags
        );
    }

    public static void clipOutBounds(final Canvas canvas, final RectF rect) {
        canvas.clipOutRect(rect);
    }

    /**
     * The request must be the same object that was used to gain focus, or the release does not
     * match it.
     */
    public static void abandonAudioFocus(AudioManager am, AudioFocusRequest request) {
        am.abandonAudioFocusRequest(request);
    }
}
