/*
 * Runs one step of chunked navigation, or the saved notice, for the text editor. Modes 0, 2 and 3
 * move the chunk reader and then post the new chunk's text back with runOnUiThread as a
 * TextUpdateTask. Mode 1 is posted to the UI thread after a save. When a reader step fails, it is
 * logged and the editor keeps its current text.
 */
package app.callback;

import android.net.Uri;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.TextEditorActivity;

import app.dialog.ResultPresenter;

public final class TextEditorTask implements Runnable {
    public final int mode;
    public final TextEditorActivity activity;

    public TextEditorTask(TextEditorActivity textEditorActivity, int mode) {
        this.mode = mode;
        this.activity = textEditorActivity;
    }

    /**
     * Always selects mode 1, and the uri is not stored.
     */
    public TextEditorTask(TextEditorActivity textEditorActivity, Uri uri) {
        this.mode = 1;
        this.activity = textEditorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextEditorActivity textEditorActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // step back by 256 KiB
                    long max = Math.max(0L, textEditorActivity.chunkReader.offset - 262144L);
                    textEditorActivity.chunkReader.seek(max);
                    String text = textEditorActivity.chunkReader.chunkText;
                    textEditorActivity.runOnUiThread(new TextUpdateTask(textEditorActivity, text, 2));
                    return;
                } catch (Exception e) {
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("lpp", e);
                    return;
                }
            case 1:
                // Posted by TextSaveTask once the write has been flushed. It calls b on the result
                // of l and then shows the saved message.
                textEditorActivity.l().b();
                ResultPresenter.showMessage(textEditorActivity, textEditorActivity.getString(R.string.changes_saved));
                return;
            case 2:
                try {
                    UriTextReader uriTextReader = textEditorActivity.chunkReader;
                    // Seeks to the position just past the current chunk, so offset 0 with
                    // chunkBytes 262,144 seeks to 262,144.
                    uriTextReader.seek(uriTextReader.offset + uriTextReader.chunkBytes);
                    String text = textEditorActivity.chunkReader.chunkText;
                    textEditorActivity.runOnUiThread(new TextUpdateTask(textEditorActivity, text, 1));
                    return;
                } catch (Exception e2) {
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("lnp", e2);
                    return;
                }
            default:
                try {
                    UriTextReader uriTextReader2 = textEditorActivity.chunkReader;
                    // jump to the middle of the text
                    uriTextReader2.seek((long) (Math.max(0.0f, Math.min(100.0f, 50.0f)) / 100.0f * uriTextReader2.size));
                    String text = textEditorActivity.chunkReader.chunkText;
                    textEditorActivity.runOnUiThread(new TextUpdateTask(textEditorActivity, text, 3));
                } catch (Exception e3) {
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("tedjmp", e3);
                    return;
                }
                return;
        }
    }
}
