/*
 * Click handler shared by two dialogs, with kind set by the constructor that was used. Kind 0
 * reads the typed attachment text and starts a SwitchTask with code 21 on a new thread. It reaches
 * the context through the RssDialogShowListener's holder. Kind 1 opens the paywall when the
 * network is available, shows a toast otherwise, and then dismisses the dialog.
 */
package aiui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdsHelper;
import app.callback.AppLog;
import g.e;
import app.dispatch.SwitchTask;

import com.jaldario.ap.vreader.R;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * An RssDialogShowListener for kind 0, an AdsHelper for kind 1.
     */
    public final Object owner;
    /**
     * Holds the DialogInterface for kind 0 but the Activity for kind 1, despite its name.
     */
    public final Object dialog;
    /**
     * The EditText for kind 0, the e instance for kind 1.
     */
    public final KeyEvent.Callback view;
    
    public DialogButtonClickListener(RssDialogShowListener owner, DialogInterface dialog, EditText view, TextView counter) {
        kind = 0;
        this.owner = owner;
        this.dialog = dialog;
        this.view = view;
    }
    
    public DialogButtonClickListener(AdsHelper owner, Activity activity, e dialog) {
        kind = 1;
        this.owner = owner;
        this.dialog = activity;
        view = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        KeyEvent.Callback view = this.view;
        Object dialog = this.dialog;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                RssDialogShowListener listener = (RssDialogShowListener)owner;
                try {
					String text = ((EditText)view).getText().toString();
					// The holder's target must be an AIEntryClickListener; if not, the
					// ClassCastException is logged under "add rss" and no task starts.
					Context context = ((AIEntryClickListener)listener.holder.target).activity;
					try {
						new Thread(new SwitchTask(context, (DialogInterface)dialog, text, 21, false)).start();
					} catch (Exception ex) {
						AppLog.instance.logError("addattlnk", ex);
					}
                } catch (Exception ex) {
					AppLog.instance.logError("add rss", ex);
				}
				return;
            default:
                AdsHelper adsHelper = (AdsHelper)owner;
                Activity activity = (Activity)dialog;
                try {
					if (AdsHelper.isNetworkAvailable(activity)) {
						AdsHelper.showPaywall(adsHelper, activity);
						activity.getApplicationContext();
					} else {
						Toast.makeText(activity, R.string.offer_network_unavailable, Toast.LENGTH_LONG).show();
					}
					((e)view).dismiss();
				} catch (Exception ex) {
					AppLog.instance.logError("offeracc", ex);
				}
        }
    }
}
