/*
 * Dialog button listener whose kind code picks one action and whose obj must have the type that
 * action casts it to. The possible actions are: dismiss a dialog, open the voice data installer,
 * open the consent link, record the clicked index, run an action, or open a help page. A
 * mismatched kind and object throws a ClassCastException on click.
 */
package app.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import java.util.concurrent.atomic.AtomicInteger;

import actions.ActionRunner;
import actions.RateAction;
import consent.ConsentHelper;
import g.e;
import registry.AppRegistry;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final Object obj;

    public DialogClickListener2(int kind, Object obj) {
        this.kind = kind;
        this.obj = obj;
    }

    /**
     * The rate action is not kept; kind 5 falls to the default branch, which only needs the
     * context.
     */
    public DialogClickListener2(RateAction rateAction, Context context) {
        this.kind = 5;
        this.obj = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((e) this.obj).dismiss();
                return;
            case 1:
                // The intent is started from the SpeechSettingsActivity held in the task's target.
                // A missing installer is caught and logged.
                BackgroundTask task = (BackgroundTask) this.obj;
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    ((SpeechSettingsActivity) task.target).startActivity(intent);
                } catch (Exception e) {
                    AppLog.instance.logError("open voice data tip", e);
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.obj;
                try {
                    mainActivity.getApplicationContext();
                    // A failure to open the consent link is logged separately, so the dialog is
                    // still dismissed afterwards.
                    try {
                        ConsentHelper.openConsentLink(mainActivity);
                    } catch (Exception e4) {
                        AppLog.instance.logError("adsDlgConsentLink", e4);
                    }
                    dialogInterface.dismiss();
                    return;
                } catch (Exception e5) {
                    AppLog.instance.logError("offerdis", e5);
                    return;
                }
            case 3:
                ((AtomicInteger) this.obj).set(i);
                return;
            case 4:
                ((ActionRunner) this.obj).run();
                return;
            default:
                // Any kind not listed above, including 5, opens the fixed help URL through the
                // registry's link opener.
                AppRegistry.instance.linkOpener.openUrl((Context) this.obj, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
        }
    }
}
