/*
 * Runs one AI generation request on whatever thread executes it, and brackets the blocking call
 * with loading-state updates on the owning button. The engine type, prompt, user prompt and
 * language captured at construction go to AiRequestHandler.sendPromptAndSave, and depending on the
 * result the entry screen either closes or shows a message.
 */
package aiui;

import androidx.activity.r_2;

import com.google.android.material.button.MaterialButton;
import com.jaldario.ap.vreader.ai.AIEntryActivity;

import app.ai.AiRequestHandler;
import app.callback.AppLog;
import app.dialog.ResultPresenter;
import app.feedback.LoadingButtonRunnable;

public final class AiGenerateTask implements Runnable {
    public final int engineType;
    public final String prompt;
    public final String userPrompt;
    public final String language;
    public final AIEntryActivity activity;
    public final MaterialButton button;

    public AiGenerateTask(AIEntryActivity activity, MaterialButton button, int engineType,
                   String unusedTitle, String prompt, String userPrompt, String language) {
        this.activity = activity;
        this.button = button;
        this.engineType = engineType;
        this.prompt = prompt;
        this.userPrompt = userPrompt;
        this.language = language;
    }

    @Override
    public final void run() {
        AIEntryActivity owner = activity;
        MaterialButton owningButton = button;
        try {
            // Loading state 0 is posted before the blocking request and state 1 after it (or after
            // a failure, below).
            owner.runOnUiThread(new LoadingButtonRunnable(owner, owningButton, 0));
            // Button updates are posted with runOnUiThread, so this blocking call can run on a
            // background thread without touching views directly.
            r_2 result = AiRequestHandler.getInstance().sendPromptAndSave(
                    this.engineType,
                    owner.getApplicationContext(),
                    this.prompt,
                    this.userPrompt,
                    this.language
            );
            owner.runOnUiThread(new LoadingButtonRunnable(owner, owningButton, 1));
            // When result.j is true the screen closes; otherwise result.k is shown as text, so it
            // must be a String, or the cast throws and the catch below handles it.
            if (result.j) {
                owner.finish();
            } else {
                ResultPresenter.showMessage(owner, (String) result.k);
            }
        } catch (Exception exception) {
            // Failures are logged under "genai" and not rethrown; the button is usable again and
            // the failure's message is shown.
            AppLog.instance.logError("genai", exception);
            owner.runOnUiThread(new LoadingButtonRunnable(owner, owningButton, 1));
            ResultPresenter.showMessage(owner, exception.getMessage());
        }
    }
}
