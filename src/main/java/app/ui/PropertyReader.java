/*
 * Reads the stored speech settings once, then applies them to the given screen's window and to the
 * app-wide night mode. Any failure is logged, so the screen still opens, just with its default
 * window flags.
 */
package app.ui;

import android.app.Activity;
import android.view.WindowManager;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.SpeechSettings;

/**
 * Applies the settings that hold for every screen, called once a screen has its content: keep the
 * screen on (configuration.screen.on.1) and the stored night mode (configuration.theme.dark.2),
 * which the settings switch also sets while the app runs.
 */
public final class PropertyReader {
    public static void configure(Activity activity) {
        try {
            SpeechSettings settings = AppCallbacks.getInstance().getSettings(activity);
            if (settings.keepScreenOn) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // The flag is cleared explicitly so that a window that already had it loses it
                // when the setting is off.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            g.n_2.l(settings.nightMode);
        } catch (Exception e) {
            AppLog.instance.logError("configure", e);
        }
    }
}
