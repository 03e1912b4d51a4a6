/*
 * Builds intents for the system settings screens that govern background work and starts them from
 * an activity. openSettings tries the battery optimization list first. When no activity on the
 * device handles that intent, it falls back to the app's own details page, so the user still
 * reaches a settings screen.
 */
package app.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the screens where the user lets the app keep reading in the background: the app's own
 * settings page (battery use) and the system's battery optimization list. protectedAppsIntent is
 * the protected-apps screen some Huawei devices have instead (SettingsDialogListener checks it).
 */
public final class AppSettingsLauncher {
    public static final Intent protectedAppsIntent = new Intent().setComponent(new ComponentName(
            "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
    /** The background-settings screens, in the order tried. */
    public static final Intent[] intents = {
            new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), protectedAppsIntent};

    /** The app's settings page, where its battery use can be left unrestricted. */
    public static void open(Activity activity) {
        // The package URI makes the details screen open for this app rather than showing a general
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK opens the settings screen in a task of its own.
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The system list of apps under battery optimization; the app's page when there is none. */
    public static void openSettings(Activity activity) {
        // Only the first of the intents is tried here; the second is not used by this method.
        Intent intent = intents[0];
        // resolveActivity returns null when no installed activity handles the intent; starting it
        // anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            open(activity);
        }
    }
}
