/*
 * Wraps a Voice for a selection list. Its label is the voice name, with a localized
 * connection-required note added when the voice needs the network. A failing lookup is logged and
 * labeled v followed by the voice's hash code.
 */
package app.callback;

import android.content.Context;
import android.speech.tts.Voice;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

public final class VoiceItem {
    public final SpeechSettingsActivity activity;
    public final Voice voice;

    public VoiceItem(SpeechSettingsActivity activity, Voice voice) {
        this.activity = activity;
        this.voice = voice;
    }

    @Override
    public final String toString() {
        Voice value = voice;
        Context context = activity;
        try {
            if (value.isNetworkConnectionRequired()) {
                return value.getName() + " - " + context.getString(R.string.connection_required);
            }
            return value.getName();
        } catch (Exception e) {
            AppLog.instance.logError("voice string", e);
            return "v" + value.hashCode();
        }
    }
}
