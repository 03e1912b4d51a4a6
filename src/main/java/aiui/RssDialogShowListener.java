/*
 * Runs when the attachment dialog appears and installs the handler for its positive button. It
 * finds the input and counter views in the root view. It then hands them, together with itself and
 * the dialog, to a DialogButtonClickListener of kind 0. That listener uses the holder field to
 * reach the entry activity.
 */
package aiui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import g.e;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIEntryActivity;

public final class RssDialogShowListener implements DialogInterface.OnShowListener {
    public final AIEntryActivity activity;
    public final View rootView;
	/**
	 * Its target is read back as an AIEntryClickListener when the positive button is clicked.
	 */
	public final AppCallbacks holder;
    
    public RssDialogShowListener(AIEntryActivity activity, View rootView, AppCallbacks holder) {
        this.activity = activity;
        this.rootView = rootView;
		this.holder = holder;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
        View rootView = this.rootView;
        try {
            EditText inputField = rootView.findViewById(R.id.attachment_input);
            TextView counterText = rootView.findViewById(R.id.attachment_counter);
            ((e)dialog).controller.positiveButton.setOnClickListener(new DialogButtonClickListener(this, dialog, inputField, counterText));
        } catch (Exception e) {
            // Missing views or a failed cast are logged and leave the button without this handler.
            AppLog.instance.logException("sh", e);
        }
    }
}
