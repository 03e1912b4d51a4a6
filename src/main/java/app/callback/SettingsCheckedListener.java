package app.callback;

import android.widget.CompoundButton;

import com.jaldario.ap.vreader.SettingsActivity;

/**
 * One listener per switch, and the mode chooses which SpeechSettings field is written. Every
 * change loads, edits and saves the whole settings object, so each switch writes over a freshly
 * loaded copy.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        boolean checked = isChecked;
        switch (this.mode) {
            case 0: {
                SettingsActivity act = this.activity;
                try {
                    SpeechSettings settings = AppCallbacks.getInstance().getSettings(act);
                    settings.useDefaultEngine = checked;
                    AppCallbacks.getInstance().saveSettings(settings, act);
                } catch (Exception err) {
                    AppLog.instance.logError("set bubble", err);
                }
                return;
            }
            case 1: {
                SettingsActivity act2 = this.activity;
                try {
                    SpeechSettings settings2 = AppCallbacks.getInstance().getSettings(act2);
                    settings2.highlightText = checked;
                    AppCallbacks.getInstance().saveSettings(settings2, act2);
                } catch (Exception err2) {
                    AppLog.instance.logError("set refresh www", err2);
                }
                return;
            }
            case 2: {
                SettingsActivity act3 = this.activity;
                try {
                    SpeechSettings settings3 = AppCallbacks.getInstance().getSettings(act3);
                    settings3.ignoreAudioFocus = checked;
                    AppCallbacks.getInstance().saveSettings(settings3, act3);
                } catch (Exception err3) {
                    AppLog.instance.logError("set Loop", err3);
                }
                return;
            }
            case 3: {
                SettingsActivity act4 = this.activity;
                try {
                    SpeechSettings settings4 = AppCallbacks.getInstance().getSettings(act4);
                    settings4.autoScroll = checked;
                    AppCallbacks.getInstance().saveSettings(settings4, act4);
                } catch (Exception err4) {
                    AppLog.instance.logError("set screen on", err4);
                }
                return;
            }
            default: {
                // The value is 2 when checked and 1 otherwise. It is passed to g.n_2.l and
                // compared with the delegate's b0.
                g.h host = this.activity;
                try {
                    SpeechSettings settings5 = AppCallbacks.getInstance().getSettings(host);
                    int orientationMode = 1;
                    if (checked) {
                        orientationMode = 2;
                    }
                    settings5.language = orientationMode;
                    AppCallbacks.getInstance().saveSettings(settings5, host);
                    g.n_2.l(orientationMode);
                    g.y_2 delegate = (g.y_2) host.l();
                    // Skips the write when the delegate already holds this value, and calls o only
                    // when X is set.
                    if (delegate.b0 != orientationMode) {
                        delegate.b0 = orientationMode;
                        if (delegate.X) {
                            delegate.o(true, true);
                        }
                    }
                    // Set only after the save and the delegate update succeed; a failure leaves it
                    // unchanged.
                    AppCallbacks.initialized = true;
                } catch (Exception err5) {
                    AppLog.instance.logError("set screen on", err5);
                }
            }
        }
    }
}
