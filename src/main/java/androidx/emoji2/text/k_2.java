/*
 * Runs on the UI thread to put a freshly read chunk into the text editor: it gives the editor the
 * new reader, fills the edit field with the chunk, moves the cursor to its start and refreshes the
 * progress display. An exception at any step is logged rather than thrown, so a bad chunk cannot
 * crash the UI thread.
 */
package androidx.emoji2.text;

import android.net.Uri;

import com.jaldario.ap.vreader.TextEditorActivity;

import app.callback.AppLog;
import app.callback.UriTextReader;

/**
 * App code under a library name: shows the first chunk of a large document in the text editor
 * (ui.BackgroundTask kind 5 posts it to the UI thread). The editor keeps the reader, so paging,
 * adding and saving go through it.
 */
public final class k_2 implements Runnable {
    public final TextEditorActivity activity;
    public final UriTextReader reader;
    public final String text;
    public final Uri source;

    public k_2(TextEditorActivity activity, UriTextReader reader, String text, Uri source) {
        this.activity = activity;
        this.reader = reader;
        this.text = text;
        this.source = source;
    }

    @Override
    public final void run() {
        TextEditorActivity activity = this.activity;
        try {
            // A reader left from an earlier document is closed before the new one takes its place.
            if (activity.chunkReader != null && activity.chunkReader != reader) {
                activity.chunkReader.close();
            }
            // From here on the editor's paging and saving go through this reader.
            activity.chunkReader = reader;
            activity.hasContent = true;
            activity.editor.setText(text);
            activity.editor.setSelection(0);
            // Runs after the text and reader are set, so the progress shown matches the new chunk.
            activity.updateProgress();
        } catch (Exception e) {
            AppLog.instance.logError("tedchunk", e);
        }
    }
}
