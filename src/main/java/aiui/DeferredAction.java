/*
 * Runnable that acts on a SwitchTask's fields, picked by kind. Kind 0 dismisses the dialog held in
 * target. Any other kind takes the AI entry activity held in helper and calls its adapter's c
 * method.
 */
package aiui;

import android.content.DialogInterface;

import app.callback.AppLog;
import app.dispatch.SwitchTask;

import com.jaldario.ap.vreader.ai.AIEntryActivity;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final SwitchTask target;
    
    public DeferredAction(SwitchTask target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DialogInterface)target.target).dismiss();
                return;
            default:
				// The helper has to be an AIEntryActivity. This cast sits outside the try, so any
				// other type throws instead of being logged.
				AIEntryActivity activity = (AIEntryActivity)target.helper;
                try {
                    activity.adapter.c();
                } catch (Exception e) {
                    AppLog.instance.logInfo("notifyat");
                }
        }
    }
}
