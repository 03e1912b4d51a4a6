/*
 * Applies new text to the editor on the UI thread. Mode 0 installs a whole text: it clears
 * hasContent, closes and drops any chunk reader, and puts the cursor at the end. The other modes
 * show one chunk with the cursor at the start and refresh the progress display.
 */
package app.callback;

import android.net.Uri;
import android.widget.EditText;

import com.jaldario.ap.vreader.TextEditorActivity;

public final class TextUpdateTask implements Runnable {
    public final int mode;
    public final TextEditorActivity activity;
    public final String text;

    public TextUpdateTask(TextEditorActivity textEditorActivity, String text, int mode) {
        this.mode = mode;
        this.activity = textEditorActivity;
        this.text = text;
    }

    /**
     * Selects mode 0; the uri and flag are not stored.
     */
    public TextUpdateTask(TextEditorActivity textEditorActivity, String text, Uri uri, boolean z) {
        this.mode = 0;
        this.activity = textEditorActivity;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextEditorActivity textEditorActivity = this.activity;
        String text = this.text;
        switch (this.mode) {
            case 0:
                // Clearing hasContent and chunkReader together makes later saves take the
                // whole-text path in the click and pick handlers.
                textEditorActivity.hasContent = false;
                UriTextReader uriTextReader = textEditorActivity.chunkReader;
                if (uriTextReader != null) {
                    uriTextReader.close();
                    textEditorActivity.chunkReader = null;
                }
                textEditorActivity.editor.setText(text);
                EditText editText = textEditorActivity.editor;
                // The caret goes after the last character, at index 12 for a 12-char text.
                editText.setSelection(editText.getText().length());
                if (textEditorActivity.m() != null) {
                    textEditorActivity.m().O(null);
                }
                textEditorActivity.l().b();
                return;
            case 1:
                textEditorActivity.editor.setText(text);
                // Modes 1, 2 and 3 run the same steps and differ only in which navigation step
                // posted them.
                textEditorActivity.editor.setSelection(0);
                textEditorActivity.updateProgress();
                return;
            case 2:
                textEditorActivity.editor.setText(text);
                textEditorActivity.editor.setSelection(0);
                textEditorActivity.updateProgress();
                return;
            default:
                textEditorActivity.editor.setText(text);
                textEditorActivity.editor.setSelection(0);
                textEditorActivity.updateProgress();
                return;
        }
    }
}
