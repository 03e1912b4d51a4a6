/*
 * Click handler for the text editor in two modes. Mode 0 hands the editor's text to a
 * TextSaveTask2 on the activity's executor, so the save work runs off the UI thread. Any other
 * mode opens an info page in a browser, with the device's language and region in the query.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldario.ap.vreader.TextEditorActivity;

import java.util.Locale;
import java.util.concurrent.Executor;

public final class TextEditorClickListener implements View.OnClickListener {
    public final int mode;
    public final TextEditorActivity activity;

    public TextEditorClickListener(TextEditorActivity textEditorActivity, int mode) {
        this.mode = mode;
        this.activity = textEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextEditorActivity textEditorActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // When hasContent is set, the text goes to TextSaveTask2 mode 1, but only if a
                    // chunk reader is open; with no reader the click does nothing. Otherwise mode
                    // 0 is used.
                    if (textEditorActivity.hasContent) {
                        if (textEditorActivity.chunkReader == null) {
                            return;
                        }
                        // The text is read here on the UI thread before the task is queued, so the
                        // task gets a fixed string.
                        String text = textEditorActivity.editor.getText().toString();
                        Executor executor = textEditorActivity.executor;
                        try {
                            executor.execute(new TextSaveTask2(textEditorActivity, text, 1));
                            return;
                        } catch (Exception e) {
                            textEditorActivity.getApplicationContext();
                            AppLog.instance.logException("tedRL", e);
                            return;
                        }
                    }
                    String text = textEditorActivity.editor.getText().toString();
                    try {
                        textEditorActivity.executor.execute(new TextSaveTask2(textEditorActivity, text, 0));
                        return;
                    } catch (Exception e2) {
                        textEditorActivity.getApplicationContext();
                        AppLog.instance.logException("tedR", e2);
                        return;
                    }
                } catch (Exception e3) {
                    textEditorActivity.getApplicationContext();
                    AppLog.instance.logException("tedAdd", e3);
                    return;
                }
            default:
                try {
                    String country = Locale.getDefault().getCountry();
                    // The region is lower-cased, so US becomes us, while the language is used as
                    // given and falls back to en when empty.
                    String lowerCase = country.toLowerCase();
                    String language = Locale.getDefault().getLanguage();
                    if (language == null || language.isEmpty()) {
                        language = "en";
                    }
                    textEditorActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/rss/rss-info.html?hl=" + language + "&r=" + lowerCase + "&ap=vr")));
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
