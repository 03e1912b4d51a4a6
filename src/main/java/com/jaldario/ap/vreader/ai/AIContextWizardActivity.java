/*
 * Lets the user pick an AI template for one stored entry, the one whose id arrives as an intent
 * extra. On first creation, a worker thread looks the entry up and adds its text to the shared
 * AiRequestHandler request. It uses the same layout and button ids as AIWizardActivity, but each
 * button gets a context listener by its index. A chosen template calls startEntry, which opens
 * AIEntryActivity and closes this screen.
 */
package com.jaldario.ap.vreader.ai;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.ap.vreader.R;

import aiui.AIContextPromptClickListener;
import app.ai.AiRequestHandler;
import app.bar.TitleBar;
import app.callback.AppLog;
import app.model.Record;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.store.AppDatabase;
import app.ui.PropertyReader;

/**
 * Picks what to make from a list entry with AI (extra ITEM_FOR_AI_TRANSFORM, its id). The entry's
 * text is attached to the AI request as soon as the screen opens.
 */
public class AIContextWizardActivity extends g.h {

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
            AppLog.instance.logError("aictxtb", e);
        }
        try {
            // The button ids come from AIWizardActivity, and each index i goes to the listener, so
            // the order of that array decides which template a button picks.
            int[] buttons = AIWizardActivity.TEMPLATE_BUTTONS;
            for (int i = 0; i < buttons.length; i++) {
                findViewById(buttons[i]).setOnClickListener(new AIContextPromptClickListener(this, i));
            }
        } catch (Exception e) {
            AppLog.instance.logError("aictxbtn", e);
        }
        // -1 stands for "no entry given". Text is attached only for a non-negative id, and only
        // when savedInstanceState is null, so a screen recreated after rotation does not attach
        // the same text twice. The lookup runs on its own thread to keep database work off the
        // main thread.
        long id = getIntent().getLongExtra("ITEM_FOR_AI_TRANSFORM", -1L);
        if (id >= 0L && savedInstanceState == null) {
            new Thread(() -> attachItem(id)).start();
        }
    }

    /** Attaches the text of the entry with this id to the AI request (on a worker). */
    public final void attachItem(long id) {
        try {
            AppDatabase db = AppDatabase.getInstance(this);
            Record record = db.tableDao().findRecord(new BookItem(id));
            // Only a record that is a BookEntry has stored content to attach; any other kind of
            // record leaves the AI request unchanged.
            if (record instanceof BookEntry) {
                String text = db.contentStore().findEntry(this, ((BookEntry) record).contentId).text;
                AiRequestHandler.getInstance().addPromptAt(getApplicationContext(), text);
            }
        } catch (Exception e) {
            AppLog.instance.logError("aictxatt", e);
        }
    }

    /** Opens the AI entry screen with the chosen template. */
    public final void startEntry(String title, String template, boolean needsUserPrompt) {
        startActivity(AIEntryActivity.entryIntent(this, title, template, needsUserPrompt));
        // finish() takes this screen off the back stack, so Back from the entry screen skips it.
        finish();
    }
}
