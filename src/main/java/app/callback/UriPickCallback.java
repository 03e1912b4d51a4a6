/*
 * Receives a Uri from a document picker for the text editor in two modes, and ignores a null
 * result such as a cancelled pick. Mode 0 opens the picked file: it posts ActivityTask mode 3 to
 * the UI thread and queues a BackgroundTask with the Uri on the executor. Any other mode saves the
 * editor text to the picked Uri with a TextSaveTask. Both modes first try to keep access to the
 * Uri across restarts.
 */
package app.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.jaldario.ap.vreader.TextEditorActivity;

import java.util.concurrent.Executor;

import ui.BackgroundTask;

public final class UriPickCallback implements ActivityResultCallback {
    public final int mode;
    public final TextEditorActivity activity;

    public UriPickCallback(TextEditorActivity textEditorActivity, int mode) {
        this.mode = mode;
        this.activity = textEditorActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        TextEditorActivity textEditorActivity = this.activity;
        Uri uri = (Uri) result;
        switch (this.mode) {
            case 0:
                if (uri != null) {
                    try {
                        // Flag 3 combines the read and write grants. A failure, such as the picker
                        // giving no persistable grant, is ignored and the work goes on.
                        textEditorActivity.getContentResolver().takePersistableUriPermission(uri, 3);
                    } catch (Exception ignored) {
                    }
                    try {
                        // Both steps share one catch, so if posting fails the load is not queued.
                        textEditorActivity.runOnUiThread(new ActivityTask(textEditorActivity, 3));
                        textEditorActivity.executor.execute(new BackgroundTask(textEditorActivity, 5, uri));
                        return;
                    } catch (Exception e) {
                        // The inner try only guards the logging call, and a failure there is
                        // logged again under a second tag.
                        try {
                            textEditorActivity.getApplicationContext();
                            AppLog.instance.logException("tedOF", e);
                            return;
                        } catch (Exception e2) {
                            textEditorActivity.getApplicationContext();
                            AppLog.instance.logException("tedODL", e2);
                            return;
                        }
                    }
                }
                return;
            default:
                if (uri != null) {
                    try {
                        textEditorActivity.getContentResolver().takePersistableUriPermission(uri, 3);
                    } catch (Exception ignored) {
                    }
                    try {
                        // Chosen as in the editor's save button. With hasContent set, TextSaveTask
                        // mode 1 copies through the open chunk reader, and with no reader the save
                        // is dropped. Otherwise mode 0 writes the editor text itself.
                        if (textEditorActivity.hasContent) {
                            if (textEditorActivity.chunkReader == null) {
                                return;
                            }
                            try {
                                String text = textEditorActivity.editor.getText().toString();
                                Executor executor = textEditorActivity.executor;
                                executor.execute(new TextSaveTask(textEditorActivity, uri, text, 1));
                                return;
                            } catch (Exception e3) {
                                textEditorActivity.getApplicationContext();
                                AppLog.instance.logException("tedSLR", e3);
                                return;
                            }
                        }
                        try {
                            // The text is captured before queuing, so edits made after this point
                            // do not reach this save.
                            String text = textEditorActivity.editor.getText().toString();
                            textEditorActivity.executor.execute(new TextSaveTask(textEditorActivity, uri, text, 0));
                            return;
                        } catch (Exception e4) {
                            textEditorActivity.getApplicationContext();
                            AppLog.instance.logException("tedsvu", e4);
                            return;
                        }
                    } catch (Exception e5) {
                        textEditorActivity.getApplicationContext();
                        AppLog.instance.logException("tedDL", e5);
                        return;
                    }
                }
                return;
        }
    }
}
