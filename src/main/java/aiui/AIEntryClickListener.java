/*
 * Handles the clicks of the AI entry screen according to the action code fixed at construction.
 * The actions are: generate, open info, open model settings, add an attachment, or open a
 * privacy-policy web page. Generation collects the typed prompt, the template and title from the
 * activity's launch intent, the selected language and the engine type. It then runs an
 * AiGenerateTask on a new thread, so the click handler returns at once.
 */
package aiui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.callback.AppCallbacks;
import app.callback.AppLog;

import com.google.android.material.button.MaterialButton;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIEntryActivity;
import com.jaldario.ap.vreader.ai.AIInfoActivity;
import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;

public final class AIEntryClickListener implements View.OnClickListener {
    public final int action;
    public final AIEntryActivity activity;
    
    public AIEntryClickListener(AIEntryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        AIEntryActivity activity = this.activity;
        // Read once per click, before the switch, so a generation uses the key state as it is at
        // the moment of the click.
        int engineType = activity.keyState;
        switch (action) {
            case 0:
                try {
					String userPrompt = ((EditText)activity.findViewById(R.id.ai_prompt_input)).getText().toString();
					// The "prompt" and "title" extras are null when the launch intent lacks them,
					// and they go to the task unchanged.
					String prompt = activity.getIntent().getStringExtra("prompt");
					String title = activity.getIntent().getStringExtra("title");
					String language = activity.language;
					new Thread(new AiGenerateTask(activity, (MaterialButton)activity.findViewById(R.id.ai_generate_button), engineType, title, prompt, userPrompt, language)).start();
				} catch (Exception e) {
					AppLog.instance.logError("gen", e);
				}
				return;
            case 1:
                activity.startActivity(new Intent(activity, AIInfoActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, AIModelSettingsActivity.class));
                return;
            case 3:
                try {
					activity.findViewById(R.id.ai_prompt_input).clearFocus();
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					// Passes this listener inside an AppCallbacks. DialogButtonClickListener later
					// casts a holder's target back to AIEntryClickListener to reach the activity,
					// so that target has to stay of this type.
					activity.showFilterDialog(new AppCallbacks(7, this));
				} catch (Exception e) {
					AppLog.instance.logError("add attachement", e);
				}
				return;
            default:
                try {
					// Any action other than 0 to 3 lands here. Failures, such as having no app
					// that can handle the view intent, are silently ignored.
					activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("https://openai.com/policies/privacy-policy")), 101);
				} catch (Exception ignored) {}
        }
    }
}
