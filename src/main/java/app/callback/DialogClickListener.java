/*
 * Handles dialog button clicks in three modes, and the payload and target fields hold different
 * types in each. Mode 0 takes a bookmark title from an edit field and sends it to the media
 * session as a custom action. Mode 1 closes the dialog and opens the paywall when a network is
 * available. Mode 2 opens a share chooser for plain text. Each branch casts its fields without
 * checking, so the mode must match the objects passed in.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;

import app.ads.AdsHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object target;

    /**
     * Mode 0 expects a DetailsActivity payload and an EditText target, and mode 1 expects an
     * AdsHelper payload and a MainActivity target.
     */
    public DialogClickListener(Object payload, KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = callback;
    }

    /**
     * Fixes mode 2, keeping the owner as the target and the text to share as the payload.
     */
    public DialogClickListener(t1.f_2 owner, String text) {
        this.mode = 2;
        this.target = owner;
        this.payload = text;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                DetailsActivity detailsActivity = (DetailsActivity) payload;
                String title = ((EditText) target).getText().toString();
                // An empty title returns before dismiss, so nothing is sent.
                if (title.isEmpty()) {
                    return;
                }
                try {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("my.vreader.service.create.bookmark.title", title);
                        // The title travels in the bundle under its own key beside the action
                        // name. A failure here is logged by the inner catch, and the dialog still
                        // closes.
                        detailsActivity.mediaHost.getTransportControls().b("my.vreader.service.create.bookmark", bundle);
                    } catch (Exception e) {
                        AppLog.instance.logError("play bookmark", e);
                    }
                } catch (Exception e2) {
                    AppLog.instance.logError("add bookmark", e2);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                AdsHelper adsHelper = (AdsHelper) payload;
                MainActivity mainActivity = (MainActivity) target;
                try {
                    // The dialog is closed before the network check, so it goes away whether the
                    // paywall or the toast follows.
                    dialogInterface.dismiss();
                    if (AdsHelper.isNetworkAvailable(mainActivity)) {
                        AdsHelper.showPaywall(adsHelper, mainActivity);
                        mainActivity.getApplicationContext();
                    } else {
                        // Without a network, a long toast is shown instead of the
                        // paywall.
                        Toast.makeText(mainActivity, R.string.network_not_available, Toast.LENGTH_LONG).show();
                    }
                    return;
                } catch (Exception e3) {
                    AppLog.instance.logError("offeracc", e3);
                    return;
                }
            default:
                t1.f_2 owner = (t1.f_2) target;
                String text = (String) payload;
                app.prefs.E_2 helper = p1.j_2.C.c;
                // The chooser wraps a SEND intent of type text/plain that carries the text as
                // EXTRA_TEXT. It is handed to E_2.u together with owner.a.
                app.prefs.E_2.u(owner.a, Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), "Share via"));
                return;
        }
    }
}
