/*
 * Handles a tip dialog's button click, with action choosing how target is read: 0 takes a
 * MessageRunnable and opens the system's install-voice-data screen from its activity; 1 takes a
 * DispatchRunnable whose payload is the Activity used to open the text-to-speech engine's store
 * page; any other value takes an Activity and only dismisses the dialog. Cases 0 and 1 dismiss the
 * dialog first, and every case logs failures instead of throwing.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.feedback.MessageRunnable;
import app.vreader.tasks.DispatchRunnable;
import app.tips.TtsEngineTip;
import app.speech.SpeechController;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so the type target must have; the casts run before the try
     * blocks, so a mismatched target is not caught here.
     */
    public final int action;
    public final Object target;
    public final g.e dialog;

    public DialogButtonListener(Object target, g.e tipDialog, int action) {
        this.action = action;
        this.target = target;
        this.dialog = tipDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageRunnable messageRunnable = (MessageRunnable) this.target;
                try {
                    this.dialog.dismiss();
                    Intent intent = new Intent();
                    // The install intent carries only an action, so the system picks the screen
                    // that handles it.
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    messageRunnable.activity.startActivity(intent);
                    return;
                } catch (Exception e3) {
                    AppLog.instance.logError("open voice data tip", e3);
                    return;
                }
            }
            case 1: {
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                try {
                    this.dialog.dismiss();
                    TtsEngineTip helper = (TtsEngineTip) dispatchRunnable.target;
                    Activity activity = (Activity) dispatchRunnable.payload;
                    helper.getClass();
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
                        // After the store page opens, SpeechController.googleTtsInstalled is reset
                        // to null; if starting the activity throws, it keeps its value.
                        SpeechController.googleTtsInstalled = null;
                        return;
                    } catch (Exception e) {
                        AppLog.instance.logError("Error going to google tts", e);
                        return;
                    }
                } catch (Exception e2) {
                    AppLog.instance.logError("open engine tip", e2);
                    return;
                }
            }
            default: {
                Activity activity2 = (Activity) this.target;
                try {
                    activity2.getApplicationContext();
                    this.dialog.dismiss();
                    return;
                } catch (Exception e4) {
                    AppLog.instance.logError("rejectOff", e4);
                    return;
                }
            }
        }
    }
}
