/*
 * Checks the form of an OpenAI key the user enters, and shows an error for a key that does not
 * match. A well-formed key is checked online and stored by SwitchTask kind 22 on a worker thread.
 * The proceed button calls validateKey through AIKeyClickListener kind 0; kind 1 is wired to the
 * key_get button.
 */
package com.jaldario.ap.vreader.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.ap.vreader.R;

import java.util.regex.Pattern;

import aiui.AIKeyClickListener;
import app.bar.TitleBar;
import app.callback.AppLog;
import app.dispatch.SwitchTask;
import app.ui.PropertyReader;

/**
 * Takes the user's OpenAI key: checks its form, then (SwitchTask kind 22) checks it with the
 * provider and stores it encrypted; a good key leads on to AIEntryActivity.
 */
public class AIKeyActivity extends g.h {
    /** Form of an OpenAI key. */
    public static Pattern KEY_PATTERN = Pattern.compile("^sk-[A-Za-z0-9_-]{20,}$");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_key);
        PropertyReader.configure(this);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("aikeytb", e);
        }
        try {
            findViewById(R.id.key_proceed).setOnClickListener(new AIKeyClickListener(this, 0));
            findViewById(R.id.key_get).setOnClickListener(new AIKeyClickListener(this, 1));
        } catch (Exception e) {
            AppLog.instance.logError("aikeybtn", e);
        }
    }

    /** Shows why a key of the wrong form is refused, or has a well-formed key checked online. */
    public final void validateKey(String key) {
        TextView error = findViewById(R.id.key_error_text);
        if (!KEY_PATTERN.matcher(key).matches()) {
            error.setText(R.string.ai_key_invalid);
            error.setVisibility(View.VISIBLE);
            return;
        }
        // Any earlier error is hidden before the check starts. The online check runs on its own
        // thread, since it goes over the network, and SwitchTask gets the proceed button along
        // with the key.
        error.setVisibility(View.GONE);
        new Thread(new SwitchTask(this, findViewById(R.id.key_proceed), key, 22, false)).start();
    }
}
