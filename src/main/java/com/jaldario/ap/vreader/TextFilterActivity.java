/*
 * Lets the user edit the text filters: a phrase list, a removed-text list and a switch for reading
 * links, all shown from the stored SkipSettings. onCreate builds the views, then loadPhrases and
 * loadFilters fill both lists from the settings. The add buttons lead to showFilterDialog, whose
 * sink stores the new entry and calls the matching loader again. Each loader copies the stored
 * list into its adapter and redraws it, so both loaders can run again at any time after onCreate.
 */
package com.jaldario.ap.vreader;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import app.ai.AiRequestHandler;
import app.recycler.AdapterState;
import app.bar.TitleBar;
import app.callback.AppLog;
import app.callback.CheckedChangeHandler;
import app.callback.FilterAddClickListener;
import app.callback.FilterInputListener;
import app.callback.ItemAdapter;
import app.callback.PhraseSink;
import app.callback.SafeLinearLayoutManager;
import app.callback.SkipSettings;
import app.callback.TouchCallback;
import app.ui.PropertyReader;

/**
 * Text filters: phrases whose sentences are skipped, texts removed from what is read, and whether
 * links are read. Kept by SkipSettings; a swipe removes a phrase.
 */
public class TextFilterActivity extends g.h {
    /** Skipped phrases (r_2.l). */
    public ItemAdapter phraseAdapter;
    /** Removed texts (r_2.k). */
    public ItemAdapter textAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_filter);
        PropertyReader.configure(this);
        // The toolbar has its own try block, so a failure there is only logged and the lists below
        // are still built.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("filtb", e);
        }
        try {
            CompoundButton skipLinks = findViewById(R.id.filter_skip_links);
            // The switch gets its stored state before the listener is attached, so this first
            // setChecked does not reach CheckedChangeHandler and writes nothing back.
            skipLinks.setChecked(SkipSettings.getInstance().loadSettings(this).j);
            skipLinks.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
            phraseAdapter = new ItemAdapter(this, this);
            RecyclerView phrases = findViewById(R.id.filter_phrases);
            phrases.setLayoutManager(new SafeLinearLayoutManager(1));
            phrases.setAdapter(phraseAdapter);
            // Only the phrase list gets the touch callback; the removed-text list has none, so
            // swipes do nothing there.
            new AdapterState(new TouchCallback(this, new AiRequestHandler(this), 1)).attachToRecyclerView(phrases);
            textAdapter = new ItemAdapter(this, this);
            RecyclerView texts = findViewById(R.id.filter_texts);
            texts.setLayoutManager(new SafeLinearLayoutManager(1));
            texts.setAdapter(textAdapter);
            // Both add buttons use the same listener class, told apart by kind: 0 on the phrase
            // button, 1 on the text button.
            findViewById(R.id.filter_add_phrase).setOnClickListener(new FilterAddClickListener(this, 0));
            findViewById(R.id.filter_add_text).setOnClickListener(new FilterAddClickListener(this, 1));
        } catch (Exception e) {
            AppLog.instance.logError("filviews", e);
        }
        // The loaders run after the try block, so if building the views failed an adapter is still
        // null; the loader's own catch then logs the error instead of crashing.
        loadPhrases();
        loadFilters();
    }

    /** Shows the stored phrases again. */
    public final void loadPhrases() {
        try {
            // The stored list is copied into a new LinkedList, so the adapter never holds the
            // settings' own list object; notifyDataSetChanged then redraws every row.
            phraseAdapter.items = new LinkedList((LinkedList) SkipSettings.getInstance().loadSettings(this).l);
            phraseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.instance.logError("loadphrases", e);
        }
    }

    /** Shows the stored texts again. */
    public final void loadFilters() {
        try {
            textAdapter.items = new LinkedList((LinkedList) SkipSettings.getInstance().loadSettings(this).k);
            textAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.instance.logError("loadfilters", e);
        }
    }

    /** Asks for a phrase or text; the sink stores it and reloads its list. */
    public final void showFilterDialog(PhraseSink sink) {
        EditText input = new EditText(this);
        g.e dialog = new g.e(this, 0);
        dialog.setTitle(R.string.filter_add_title);
        dialog.setView(input);
        // The OK button is handled by FilterInputListener, which gets the input field and the
        // dialog; Cancel has no listener of its own.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new FilterInputListener(this, sink, input, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        dialog.show();
    }
}
