/*
 * Routes clicks on the speech settings screen by action code. Code 0 starts the system activity
 * that installs text-to-speech language data, 1 speaks a fixed digit sample with the stored
 * settings, 2 opens the engine settings, and any other code opens a store page for a speech engine
 * in a viewer app. Every branch catches its own failure and logs it under a short tag, so a click
 * never throws.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.speech.SpeechController;
import app.speech.SpeechSettings;
import app.speech.SpeechSettingsStore;

import com.jaldario.ap.vreader.SpeechSettingsActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final SpeechSettingsActivity activity;

    /**
     * The switch only assigns the activity, and it does the same for every action value.
     */
    public ClickHandler(SpeechSettingsActivity activity, int action) {
        this.action = action;
        switch (action) {
            case 2:
            default:
                this.activity = activity;
                break;
        }
    }

    /**
     * The variant argument is ignored, so the object ends up the same as one built by the
     * two-argument constructor.
     */
    public ClickHandler(SpeechSettingsActivity activity, int action, boolean variant) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SpeechSettingsActivity activity = this.activity;
        switch (action) {
            case 0: {
                try {
                    Intent installIntent = new Intent();
                    installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    activity.startActivity(installIntent);
                } catch (Exception e) {
                    AppLog.instance.logError("add lang button", e);
                }
                break;
            }
            case 1: {
                try {
                    SpeechSettings settings = SpeechSettingsStore.instance.loadSettings(activity);
                    activity.speakSample("1 2 3 4 5", settings);
                } catch (Exception e) {
                    AppLog.instance.logError("test speech settings", e);
                }
                break;
            }
            case 2: {
                try {
                    SpeechSettingsActivity.openTtsSettings(activity);
                } catch (Exception e) {
                    AppLog.instance.logError("tts settings", e);
                }
                break;
            }
            default: {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                    activity.startActivity(intent);
                    // Runs only after startActivity returned, so the cached googleTtsInstalled
                    // value stays as it is when no viewer could be launched.
                    SpeechController.googleTtsInstalled = null;
                } catch (Exception e) {
                    AppLog.instance.logError("Error going to google tts", e);
                }
                break;
            }
        }
    }
}
