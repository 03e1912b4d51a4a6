/*
 * Handles a dialog button by passing the text typed into the input field to a PhraseSink and then
 * dismissing the stored dialog.
 */
package app.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaldario.ap.vreader.TextFilterActivity;

import g.e;

public final class FilterInputListener implements DialogInterface.OnClickListener {
    public final PhraseSink adapter;
    public final e dialog;
    public final EditText input;

    public FilterInputListener(TextFilterActivity activity, PhraseSink phraseSink, EditText editText, e tipDialog) {
        this.adapter = phraseSink;
        this.input = editText;
        this.dialog = tipDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        try {
            // If adding the phrase throws, dismiss is skipped and the dialog stays open; the error
            // is only logged.
            this.adapter.addPhrase(this.input.getText().toString());
            this.dialog.dismiss();
        } catch (Exception e) {
            AppLog.instance.logError("add efilter", e);
        }
    }
}
