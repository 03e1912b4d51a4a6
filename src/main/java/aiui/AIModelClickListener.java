/*
 * Handles clicks on the model settings screen by action code: action 0 saves the chosen model and
 * the slider's token limit into the shared speech settings and closes the screen, and any other
 * code opens the key web page in a browser. The settings are read fresh from AppCallbacks, changed
 * in place, then saved back through it.
 */
package aiui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.SpeechSettings;
import util.Ordinals;

public final class AIModelClickListener implements View.OnClickListener {
    public final int action;
    public final AIModelSettingsActivity activity;

    public AIModelClickListener(AIModelSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AIModelSettingsActivity owner = activity;
        switch (this.action) {
            case 0:
                try {
                    SpeechSettings lastSettings = AppCallbacks.getInstance().getSettings(owner.getApplicationContext());
                    String modelName = owner.modelDropdown.getText().toString();
                    // An empty dropdown stops here with a toast, leaving the stored settings and
                    // the screen unchanged.
                    if (modelName.isEmpty()) {
                        Toast.makeText(owner, "Please select a model first.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only provider states 1 and 2 change fields; any other state saves the
                    // settings back as read and still closes the screen.
                    if (Ordinals.equal(owner.providerState, 1)) {
                        // The cast to int drops the fraction, so a slider value of 1024.9 is
                        // stored as 1024.
                        lastSettings.geminiMaxTokens = (int) owner.slider.getValue();
                        lastSettings.geminiModel = modelName;
                    } else if (Ordinals.equal(owner.providerState, 2)) {
                        lastSettings.openAiMaxTokens = (int) owner.slider.getValue();
                        lastSettings.openAiModel = modelName;
                    }

                    AppCallbacks.getInstance().saveSettings(lastSettings, owner.getApplicationContext());
                    // finish runs only after saveSettings returns; if anything above throws, the
                    // screen stays open and the error is only logged.
                    owner.finish();
                } catch (Exception exception) {
                    AppLog.instance.logException("aimsels", exception);
                }
                return;

            default:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://aistudio.google.com/api-keys"));
                    owner.startActivity(intent);
                } catch (Exception exception) {
                    AppLog.instance.logException("apiusg", exception);
                }
        }
    }
}
