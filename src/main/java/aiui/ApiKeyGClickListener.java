/*
 * Handles the key screen's buttons by action code: action 0 checks the typed key and, if it
 * passes, starts a background SwitchTask with it, and any other code opens the key web page in a
 * browser. Validation errors appear on the input layout, not in toasts.
 */
package aiui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.ApiKeyGActivity;

import app.callback.AppLog;
import app.dispatch.SwitchTask;

public final class ApiKeyGClickListener implements View.OnClickListener {
    public final int action;
    public final ApiKeyGActivity activity;

    public ApiKeyGClickListener(ApiKeyGActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ApiKeyGActivity owner = this.activity;
                try {
                    String typedKey = owner.apiKeyInput.getText().toString().trim();
                    // Input that is empty after trimming sets the empty-key error and stops, and
                    // no check is started.
                    if (typedKey.isEmpty()) {
                        owner.apiKeyLayout.setError(owner.getString(R.string.api_key_empty));
                    } else {
                        boolean invalid;
                        if (typedKey.trim().isEmpty()) {
                            invalid = true;
                        } else {
                            // The key must match API_KEY_PATTERN in full, because matches()
                            // rejects partial matches such as valid text followed by extra
                            // characters.
                            invalid = !ApiKeyGActivity.API_KEY_PATTERN.matcher(typedKey).matches();
                        }

                        if (invalid) {
                            owner.apiKeyLayout.setError(owner.getString(R.string.api_key_not_valid));
                        } else {
                            // Clearing the error first removes any message left from an earlier
                            // failed attempt.
                            owner.apiKeyLayout.setError(null);

                            try {
                                MaterialButton button = owner.findViewById(R.id.confirmButton);
                                // The check runs on a new thread, so the click handler returns at
                                // once. If starting it fails, the failure is logged and the
                                // checking toast below still appears.
                                new Thread(new SwitchTask(owner, button, typedKey, 23, false)).start();
                            } catch (Exception exception) {
                                AppLog.instance.logError("validKey", exception);
                            }

                            Toast.makeText(owner, owner.getString(R.string.api_key_checking), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception exception) {
                    AppLog.instance.logInfo("stapig");
                    Toast.makeText(owner, "Failed to store key securely.", Toast.LENGTH_LONG).show();
                }
                return;

            default:
                Context context = this.activity;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://aistudio.google.com/app/apikey"));
                    context.startActivity(intent);
                } catch (Exception exception) {
                    AppLog.instance.logException("apikpg", exception);
                }
        }
    }
}
