/*
 * Handles a checkbox toggle for one of two screens, chosen by mode: mode 0 writes the flag into
 * the stored speech settings and refreshes the speech screen, and any other mode writes it into
 * the skip settings of the text-filter screen. Each path loads the current settings, changes one
 * field and saves them back, so the other fields keep their stored values; failures are logged,
 * not thrown.
 */
package app.callback;

import android.widget.CompoundButton;

import app.speech.SpeechSettings;
import app.speech.SpeechSettingsStore;

import com.jaldario.ap.vreader.SpeechSettingsActivity;
import com.jaldario.ap.vreader.TextFilterActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final g.h activity;

    public CheckedChangeHandler(g.h host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        switch (mode) {
            case 0: {
                SpeechSettingsActivity speechActivity = (SpeechSettingsActivity) activity;
                try {
                    SpeechSettingsStore store = SpeechSettingsStore.instance;
                    SpeechSettings settings = store.loadSettings(speechActivity);
                    settings.useSystemVoice = isChecked;
                    store.saveSettings(settings, speechActivity);
                    speechActivity.updateControlsVisibility(settings);
                    // Cleared after saving and before the sample plays, so the engine's
                    // voiceApplied flag no longer reports the earlier voice as being in effect.
                    speechActivity.ttsEngine.voiceApplied = false;
                    SpeechSettingsActivity.playSample(speechActivity, settings);
                } catch (Exception e) {
                    AppLog.instance.logError("useDefClk", e);
                }
                break;
            }
            default: {
                try {
                    androidx.activity.r_2 settings = SkipSettings.getInstance().loadSettings((TextFilterActivity) activity);
                    settings.j = isChecked;
                    SkipSettings skipSettings = SkipSettings.getInstance();
                    TextFilterActivity filterActivity = (TextFilterActivity) activity;
                    // Saving holds the SkipSettings instance lock, so it cannot interleave with
                    // other code synchronized on that object.
                    synchronized (skipSettings) {
                        skipSettings.saveSettings(filterActivity, settings);
                    }
                } catch (Exception e) {
                    AppLog.instance.logException("chcskl", e);
                }
                break;
            }
        }
    }
}
