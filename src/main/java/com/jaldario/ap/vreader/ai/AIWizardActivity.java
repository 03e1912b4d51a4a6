/*
 * Offers the nine AI templates, each tied to a button. Each button gets AIWizardClickListener with
 * its index in TEMPLATE_BUTTONS, and the listener turns that index into a template and calls
 * startEntry. startEntry opens AIEntryActivity with that template and closes this screen.
 */
package com.jaldario.ap.vreader.ai;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.ap.vreader.R;

import aiui.AIWizardClickListener;
import app.bar.TitleBar;
import app.callback.AppLog;
import app.ui.PropertyReader;

/**
 * Picks the kind of AI text to make (question, instruction, translation, news, summary, key
 * points, simpler text, notes, listenable rewrite); AIEntryActivity then takes the details.
 */
public class AIWizardActivity extends g.h {
    /** The template buttons, in AIWizardClickListener's action order (the last is its default). */
    public static final int[] TEMPLATE_BUTTONS = {R.id.ai_template_0, R.id.ai_template_1, R.id.ai_template_2,
            R.id.ai_template_3, R.id.ai_template_4, R.id.ai_template_5, R.id.ai_template_6, R.id.ai_template_7,
            R.id.ai_template_8};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_wizard);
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
            AppLog.instance.logError("aiwiztb", e);
        }
        try {
            for (int i = 0; i < TEMPLATE_BUTTONS.length; i++) {
                findViewById(TEMPLATE_BUTTONS[i]).setOnClickListener(new AIWizardClickListener(this, i));
            }
        } catch (Exception e) {
            AppLog.instance.logError("aiwizbtn", e);
        }
    }

    /** Opens the AI entry screen with the chosen template. */
    public final void startEntry(String title, String template, boolean needsUserPrompt) {
        startActivity(AIEntryActivity.entryIntent(this, title, template, needsUserPrompt));
        // finish() means Back from the entry screen returns past this wizard.
        finish();
    }
}
