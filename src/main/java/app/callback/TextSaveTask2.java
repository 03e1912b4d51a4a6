/*
 * Saves edited text to a new cache file named edited- plus the current time in milliseconds and
 * .txt. It then posts a DispatchRunnable, built from this task and that name, on the UI thread.
 * Mode 0 writes the text as the whole file in UTF-8 and passes 8 to the runnable. Any other mode
 * hands a file URI for that name, together with the text, to the activity's chunkReader.writeCopy
 * and passes 9. If the write fails, the error is logged, the activity result is set to cancelled
 * and the activity finishes, with nothing posted.
 */
package app.callback;

import android.app.Activity;
import android.net.Uri;

import com.jaldario.ap.vreader.TextEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class TextSaveTask2 implements Runnable {
    public final TextEditorActivity activity;
    public final String text;
    public final int mode;

    public TextSaveTask2(TextEditorActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 : {
                TextEditorActivity activity = this.activity;
                try {
                    String name = "edited-" + System.currentTimeMillis() + ".txt";
                    File file = new File(activity.getCacheDir(), name);

                    try {
                        // try-with-resources closes the writer and then the stream even when write
                        // throws, so the file is closed before the failure is handled.
                        try (FileOutputStream fos = new FileOutputStream(file);
                             OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
                            writer.write(text);
                        }
                    } catch (Exception e) {
                        activity.getApplicationContext();
                        AppLog.instance.logException("RRe", e);
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                        return;
                    }
                    app.vreader.tasks.DispatchRunnable r = new app.vreader.tasks.DispatchRunnable(this, name, 8, false);

                    // This is reached only after the file was written; if posting throws, the
                    // outer handler logs it and the activity stays open.
                    activity.runOnUiThread(r);
                } catch (Exception e) {
                    activity.getApplicationContext();
                    AppLog.instance.logException("tedRR", e);
                }
                break;
            }
            default : {
                TextEditorActivity activity = this.activity;
                try {
                    String name = "edited-" + System.currentTimeMillis() + ".txt";
                    try {
                        File file = new File(activity.getCacheDir(), name);

                        Uri uri = Uri.fromFile(file);
                        activity.chunkReader.writeCopy(uri, text);
                    } catch (Exception e) {
                        activity.getApplicationContext();
                        AppLog.instance.logException("RRLe", e);
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                        return;
                    }
                    app.vreader.tasks.DispatchRunnable r = new app.vreader.tasks.DispatchRunnable(this, name, 9, false);
                    activity.runOnUiThread(r);
                } catch (Exception e) {
                    activity.getApplicationContext();
                    AppLog.instance.logException("tedRLR", e);
                }
                break;
            }
        }
    }
}
