/*
 * Reacts to a list selection in one of three ways, chosen by mode. Mode 0 stores the picked
 * locale's language tag and reloads the voice list, mode 1 records the picked voice for the
 * current language and plays a sample, and any other mode unhides list selection on the owner's
 * view. Owner is typed Object and cast per mode, so each mode must be built with its matching
 * owner.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import app.speech.SpeechSettings;
import app.speech.SpeechSettingsStore;

import com.jaldario.ap.vreader.SpeechSettingsActivity;

import m.C0_2;

public final class ItemSelectedHandler implements AdapterView.OnItemSelectedListener {
    public final Object owner;
    public final int mode;

    public ItemSelectedHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        SpeechSettingsStore store = SpeechSettingsStore.instance;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                // language-selection
                SpeechSettingsActivity activity = (SpeechSettingsActivity) owner;
                try {
                    SpeechSettings settings = store.loadSettings(activity);
                    // The adapter must hold LocaleItem objects, and the tag saved is whatever
                    // languageTag returns, including its fallback when the locale is missing.
                    LocaleItem item = (LocaleItem) parent.getAdapter().getItem(position);
                    settings.language = item.languageTag();
                    store.saveSettings(settings, activity);
                    // Runs after saving, so the voice list is built for the new language.
                    SpeechSettingsActivity.populateVoices(activity);
                } catch (Exception e) {
                    AppLog.instance.logError("set stream", e);
                }
                break;
            }
            case 1: {
                // voice-pick
                SpeechSettingsActivity activity = (SpeechSettingsActivity) owner;
                try {
                    String voiceName;
                    VoiceItem item = (VoiceItem) parent.getAdapter().getItem(position);
                    activity.showVoiceInstallPrompt(item);
                    try {
                        voiceName = item.voice.getName();
                    } catch (Exception e7) {
                        // Falls back to a name built from the item's hash, for example v:12345,
                        // when the voice name cannot be read.
                        voiceName = "v:" + item.hashCode();
                    }
                    SpeechSettings settings = store.loadSettings(activity);
                    try {
                        // Keyed by the current language, so each language keeps its own voice
                        // choice; a failing put is logged and the sample still plays.
                        settings.voices.put(settings.language, voiceName);
                    } catch (Exception e8) {
                        AppLog.instance.logError("store voice sel", e8);
                    }
                    SpeechSettingsActivity.playSample(activity, settings);
                } catch (Exception e) {
                    AppLog.instance.logError("set stream", e);
                }
                break;
            }
            default: {
                if (position != AdapterView.INVALID_POSITION) {
                    C0_2 fragment = (C0_2) owner;
                    m.r0_2 dlv = fragment.l;
                    if (dlv != null) {
                        dlv.setListSelectionHidden(false);
                    }
                }
                break;
            }
        }
    }
}
