/*
 * Shows a toast on the UI thread saying the voice cannot be used; if showing it throws, the error
 * is logged along with the language.
 */
package M3;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import app.callback.AppLog;
import app.dialog.ResultPresenter;

/**
 * Notice of the speech settings screen: the sample could not be spoken because the chosen voice
 * of the language is not available.
 */
public abstract class a_2 {
    public static void q(SpeechSettingsActivity activity, String language) {
        try {
            ResultPresenter.showMessage(activity, activity.getString(R.string.voice_n_v));
        } catch (Exception e) {
            // The language appears only in the log text, never in the message the user sees.
            AppLog.instance.logError("voice n/a " + language, e);
        }
    }
}
