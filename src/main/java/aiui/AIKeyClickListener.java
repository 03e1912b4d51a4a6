/*
 * Handles the two buttons of the API key screen by the action code given at construction: action 0
 * reads the key field of the owning activity and passes it to validateKey, and any other code
 * opens the key web page in a browser. Each path catches and logs its own exceptions, so a click
 * never crashes the screen.
 */
package aiui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIKeyActivity;

import app.callback.AppLog;

public final class AIKeyClickListener implements View.OnClickListener {
    public final int action;
    public final AIKeyActivity activity;

    public AIKeyClickListener(AIKeyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AIKeyActivity activity = this.activity;
        switch (this.action) {
            case 0:
                try {
                    // The text is trimmed, so a pasted key with a trailing newline or spaces
                    // reaches validateKey as just the key.
                    activity.validateKey(((EditText) activity.findViewById(R.id.key_input)).getText().toString().trim());
                } catch (Exception e) {
                    AppLog.instance.logException("store api key", e);
                }
                return;
            default:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://platform.openai.com/api-keys")));
                } catch (Exception e) {
                    AppLog.instance.logException("openAIApiKeyPage", e);
                }
                return;
        }
    }
}
