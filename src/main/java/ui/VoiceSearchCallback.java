package ui;

import android.os.Bundle;
import android.support.v4.media.session.B_2;

import com.jaldario.ap.vreader.ui.VoiceSearchActivity;

import app.callback.AppLog;
import app.task.BaseTask;

/**
 * Connection callback of the voice search screen: once its media browser reaches ReaderService,
 * it asks the session to play what the user asked for, then closes the screen.
 */
public final class VoiceSearchCallback extends BaseTask {
    public final VoiceSearchActivity activity;
    public final String action;
    public final String query;
    public final Bundle extras;

    public VoiceSearchCallback(VoiceSearchActivity activity, String action, String query, Bundle extras) {
        super(4);
        this.activity = activity;
        this.action = action;
        this.query = query;
        this.extras = extras;
    }

    @Override
    public final void run() {
        VoiceSearchActivity activity = this.activity;
        try {
            B_2 controller = new B_2(activity, activity.mediaBrowser.c());
            controller.w().playFromSearch(query, extras);
        } catch (Exception e) {
            AppLog.instance.logError("voicesearch", e);
        }
        activity.finish();
    }
}
