/*
 * Shows one text message in one of three ways, chosen by the mode given at construction: a
 * snackbar on the activity's content view, a long toast, or a themed tip dialog with a confirm
 * button. The work happens in run, which switches on mode and calls a single helper. Each helper
 * catches and logs its own exceptions, so a failure only loses the message and never reaches the
 * caller. The dialog path is the only one that needs the instance, because it passes this to the
 * confirm button's listener.
 */
package app.feedback;

import popup.SnackPopup;

import app.dialog.AlertDialogBuilder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import g.e;

import app.callback.AppLog;
import app.callback.DialogButtonListener;
import com.jaldario.ap.vreader.R;

public final class MessageRunnable implements Runnable {

    // 0 = snackbar, 1 = toast, anything else = tip dialog
    public final int mode;
    public final Activity activity;
    public final String message;

    public MessageRunnable(Activity activity, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: snackbar(activity, message); break ;
            case 1: toast(activity, message); break ;
            default: dialog(activity, message); break ;
        }
    }

    private static void snackbar(Activity activity, String message) {
        try {
            View cont = activity.findViewById(android.R.id.content);

            // A missing content view is only flagged here; the code still tries to create the
            // snackbar, and any error that follows is caught and logged below.
            if (cont == null) {
                AppLog.instance.logFlag("snackemptycont", true);
            }

            SnackPopup snack = SnackPopup.create(
                    cont,
                    message
            );

            // This has its own try so that a missing or differently typed text view still lets the
            // snackbar show without the four-line limit.
            try {
                TextView textView = (TextView) snack.view.findViewById(R.id.snackbar_text);
                textView.setMaxLines(4);
            } catch (Exception e) {
                AppLog.instance.logError("snacktext", e);
            }

            snack.show();
        } catch (Exception e) {
            AppLog.instance.logError("snack", e);
        }
    }

    private static void toast(Activity activity, String message) {
        try {
            Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
            ).show();
        } catch (Exception e) {
            AppLog.instance.logError("toast", e);
        }
    }

    private void dialog(Activity activity, String message) {
        try {
            // The tip layout is inflated with no parent, and the dialog builder then gets the view
            // through params.o.
            View view = activity.getLayoutInflater().inflate(
                    R.layout.dialog_tip,
                    null
            );

            ((TextView) view.findViewById(R.id.messageText)).setText(message);

            AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.Theme_App_AlertDialog);
            builder.params.o = view;

            e dialog = builder.create();
            dialog.show();

            // The listener is attached after show, and it gets this runnable, the dialog and 0.
            View confirm = view.findViewById(R.id.button_confirm);
            confirm.setOnClickListener(new DialogButtonListener(this, dialog, 0));
        } catch (Exception e) {
            AppLog.instance.logError("voice data tip", e);
        }
    }
}
