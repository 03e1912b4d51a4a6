/*
 * Each call wraps the activity, the text and the kind in a Runnable and passes it to
 * runOnUiThread. That runs it at once when already on the UI thread and queues it otherwise.
 * Errors while showing, such as a dialog over a closing activity, are logged instead of thrown.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import app.callback.AppLog;

/**
 * Shows a result or error text to the user, on the UI thread, so callers on worker threads may
 * use it too. Kind 0 is a toast, kind 1 a dialog with an OK button.
 */
public final class ResultPresenter implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public ResultPresenter(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    public static void showMessage(Activity activity, String message) {
        activity.runOnUiThread(new ResultPresenter(activity, message, 0));
    }

    public static void showErrorDialog(Activity activity, String message) {
        activity.runOnUiThread(new ResultPresenter(activity, message, 1));
    }

    @Override
    public final void run() {
        try {
            // Any kind other than 0 shows the dialog, not only kind 1.
            if (kind == 0) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else {
                // The null click listener lets the OK button simply close the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        } catch (Exception e) {
            AppLog.instance.logError("showres", e);
        }
    }
}
