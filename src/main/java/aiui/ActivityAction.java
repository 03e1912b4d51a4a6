/*
 * Runnable that applies one change to the AI entry activity, picked by kind: 0 hides the loading
 * indicator, 1 shows it, and any other value calls the adapter's c method. Being a Runnable, it
 * can be handed to a handler and run later on the thread that owns the views.
 */
package aiui;

import android.view.View;

import app.callback.AppLog;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIEntryActivity;

public final class ActivityAction implements Runnable {
    public final int kind;
    public final AIEntryActivity activity;
    
    public ActivityAction(AIEntryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        AIEntryActivity activity = this.activity;
        switch (kind) {
            case 0:
                try {
                    // The finishing and destroyed checks stop a late-running action from touching
                    // the views of a closing activity. Any view error is ignored.
                    if (!activity.isFinishing() && !activity.isDestroyed()) activity.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                } catch (Exception ignored) {}
                return;
            case 1:
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) activity.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                } catch (Exception ignored) {}
                return;
            default:
                try {
                    // A failure is logged only as an info line with its tag; the exception itself
                    // is not recorded.
                    activity.adapter.c();
                } catch (Exception e) {
                    AppLog.instance.logInfo("notifyat");
                }
        }
    }
}
