/*
 * Writes one checkbox or switch state into the saved SpeechSettings, with mode choosing the field:
 * 0 useDefaultEngine, 1 reloadWebPages, 2 loopToStart, 3 keepScreenOn, and any other value night
 * mode. Each change loads the current settings, sets one field and saves them back, so the other
 * stored fields keep their values. Only the night mode branch also applies its value at once, to
 * the global mode and to the activity's delegate.
 */
package app.callback;

import android.widget.CompoundButton;

import com.jaldario.ap.vreader.SettingsActivity;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                SettingsActivity act = this.activity;
                try {
                    // Settings are loaded fresh on each change, so the saved copy includes edits
                    // made elsewhere since the screen opened.
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(act);
                    settings.useDefaultEngine = isChecked;
                    AppCallbacks.getInstance().saveSettings(settings, act);
                } catch (Exception err) {
                    AppLog.instance.logError("set bubble", err);
                }
                return;
            }
            case 1: {
                SettingsActivity act = this.activity;
                try {
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(act);
                    settings.reloadWebPages = isChecked;
                    AppCallbacks.getInstance().saveSettings(settings, act);
                } catch (Exception err) {
                    AppLog.instance.logError("set refresh www", err);
                }
                return;
            }
            case 2: {
                SettingsActivity act = this.activity;
                try {
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(act);
                    settings.loopToStart = isChecked;
                    AppCallbacks.getInstance().saveSettings(settings, act);
                } catch (Exception err) {
                    AppLog.instance.logError("set Loop", err);
                }
                return;
            }
            case 3: {
                SettingsActivity act = this.activity;
                try {
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(act);
                    settings.keepScreenOn = isChecked;
                    AppCallbacks.getInstance().saveSettings(settings, act);
                } catch (Exception err) {
                    AppLog.instance.logError("set screen on", err);
                }
                return;
            }
            default: {
                // The night mode is 2 (dark) when checked and 1 (light) otherwise. It is passed to
                // g.n_2.l and compared with the delegate's b0.
                g.h host = this.activity;
                try {
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(host);
                    int nightMode = 1;
                    if (isChecked) {
                        nightMode = 2;
                    }
                    // Example: unchecking stores 1. If b0 already holds 1 the delegate is left
                    // alone; otherwise b0 becomes 1, and o(true, true) runs only when X is true.
                    settings.nightMode = nightMode;
                    AppCallbacks.getInstance().saveSettings(settings, host);
                    g.n_2.l(nightMode);
                    g.y_2 delegate = (g.y_2) host.l();
                    if (delegate.b0 != nightMode) {
                        delegate.b0 = nightMode;
                        if (delegate.X) {
                            delegate.o(true, true);
                        }
                    }
                    // initialized is set only after the mode was saved and applied; an exception
                    // earlier leaves it unchanged.
                    AppCallbacks.initialized = true;
                } catch (Exception err) {
                    AppLog.instance.logError("set screen on", err);
                }
            }
        }
    }
}
