/*
 * Saves editor text to a document Uri in one of two modes. Mode 0 writes the given string as UTF-8
 * through a descriptor opened with the content resolver, then posts a TextEditorTask that shows
 * the saved notice on the UI thread. Any other mode passes the Uri and text to
 * chunkReader.writeCopy. In either mode a failure is both logged and shown to the user with the
 * error's message.
 */
package app.callback;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.TextEditorActivity;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import app.dialog.ResultPresenter;

public final class TextSaveTask implements Runnable {
    public final int mode;
    public final TextEditorActivity activity;
    public final Uri uri;
    public final String text;

    /**
     * The Uri is the save destination, and the text is the editor content captured when the task
     * was made.
     */
    public TextSaveTask(TextEditorActivity textEditorActivity, Uri uri, String text, int mode) {
        this.mode = mode;
        this.activity = textEditorActivity;
        this.uri = uri;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextEditorActivity textEditorActivity = this.activity;
        String text = this.text;
        Uri uri = this.uri;
        switch (this.mode) {
            case 0:
                try {
                    // The wt mode opens the file for writing and truncates it, so a shorter text
                    // leaves none of the old file's trailing bytes, and an empty string leaves the
                    // file empty.
                    ParcelFileDescriptor openFileDescriptor = textEditorActivity.getContentResolver().openFileDescriptor(uri, "wt");
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
                        try {
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
                            try {
                                // The 64 KiB buffer matches the slice size below, so each slice
                                // fills the buffer about once.
                                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 65536);
                                try {
                                    // write in 64 KiB chunks
                                    int position = 0;
                                    while (position < text.length()) {
                                        // Each pass writes at most 65,536 chars, so a 150,000-char
                                        // text goes out as 65,536, 65,536 and 18,928.
                                        int min = Math.min(position + 65536, text.length());
                                        bufferedWriter.write(text, position, min - position);
                                        position = min;
                                    }
                                    bufferedWriter.flush();
                                    // The notice is posted after flush, so it follows the data
                                    // reaching the stream, but it is posted before the streams
                                    // close.
                                    textEditorActivity.runOnUiThread(new TextEditorTask(textEditorActivity, uri));
                                    // On the success path the resources are closed innermost
                                    // first, from the writer down to the descriptor.
                                    bufferedWriter.close();
                                    outputStreamWriter.close();
                                    fileOutputStream.close();
                                    if (openFileDescriptor != null) {
                                        openFileDescriptor.close();
                                        return;
                                    }
                                    return;
                                } catch (Throwable error) {
                                    try {
                                        bufferedWriter.close();
                                    } catch (Throwable suppressed) {
                                        error.addSuppressed(suppressed);
                                    }
                                    throw error;
                                }
                            } catch (Throwable error) {
                                try {
                                    outputStreamWriter.close();
                                } catch (Throwable suppressed) {
                                    error.addSuppressed(suppressed);
                                }
                                throw error;
                            }
                        } catch (Throwable error) {
                            try {
                                fileOutputStream.close();
                            } catch (Throwable suppressed) {
                                error.addSuppressed(suppressed);
                            }
                            throw error;
                        }
                    } catch (Throwable error) {
                        if (openFileDescriptor != null) {
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable suppressed) {
                                error.addSuppressed(suppressed);
                            }
                        }
                        throw error;
                    }
                } catch (Exception e) {
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("tedsuvi", e);
                    // The message resource takes the exception message as its format argument.
                    ResultPresenter.showMessage(textEditorActivity, textEditorActivity.getString(R.string.changes_saved_no_error, e.getMessage()));
                    return;
                }
            default:
                try {
                    // Chosen by UriPickCallback when hasContent is set and a chunk reader is open.
                    // The copy is written by the reader rather than from the editor text alone.
                    textEditorActivity.chunkReader.writeCopy(uri, text);
                    return;
                } catch (Exception e2) {
                    ResultPresenter.showMessage(textEditorActivity, textEditorActivity.getString(R.string.changes_saved_no_error, e2.getMessage()));
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("sas", e2);
                    return;
                }
        }
    }
}
