/*
 * Edits the model and max-token settings of the provider in use: 1 for Gemini, 2 for OpenAI.
 * onCreate shows the stored model and token value, then shows the loading view, disables the
 * selector, and starts DispatchRunnable kind 12 on a worker thread to fetch the provider's models.
 * populate takes the fetched list into the dropdown. Saving and the key link both go through
 * AIModelClickListener, kinds 0 and 1.
 */
package com.jaldario.ap.vreader.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.jaldario.ap.vreader.R;

import java.util.ArrayList;
import java.util.List;

import aiui.AIModelClickListener;
import app.bar.TitleBar;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.SpeechSettings;
import app.ui.PropertyReader;
import app.vreader.tasks.DispatchRunnable;

/**
 * Model and answer length (max tokens) of the provider in use (1 Gemini, 2 OpenAI). The models
 * are fetched from the provider (DispatchRunnable kind 12); the stored ones fill in meanwhile.
 */
public class AIModelSettingsActivity extends g.h {

    /** The provider whose settings are shown. */
    public int providerState;
    /**
     * The model selector is kept disabled while the model list is being fetched.
     */
    public View modelSelector;
    public MaterialAutoCompleteTextView modelDropdown;
    public Slider slider;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_model_settings);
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
            AppLog.instance.logError("aimodtb", e);
        }
        // The views are looked up outside the try block, so the loading lines further down can use
        // them even when reading the settings fails.
        modelSelector = findViewById(R.id.ai_model_selector);
        modelDropdown = findViewById(R.id.ai_model_dropdown);
        slider = findViewById(R.id.ai_tokens_slider);
        loadingView = findViewById(R.id.ai_model_loading);
        try {
            SpeechSettings settings = AppCallbacks.getInstance().getSettings(getApplicationContext());
            // The same rule as in AIEntryActivity: a non-empty OpenAI key means the OpenAI model
            // and token values are shown and edited.
            boolean openAi = settings.openAiKey != null && !settings.openAiKey.isEmpty();
            providerState = openAi ? 2 : 1;
            modelDropdown.setText(openAi ? settings.openAiModel : settings.geminiModel);
            slider.setValue(openAi ? settings.openAiMaxTokens : settings.geminiMaxTokens);
            // The buttons are wired only after the settings are read, so an exception while
            // reading them leaves the save and key-link buttons without listeners.
            findViewById(R.id.ai_model_save).setOnClickListener(new AIModelClickListener(this, 0));
            findViewById(R.id.ai_model_key_link).setOnClickListener(new AIModelClickListener(this, 1));
        } catch (Exception e) {
            AppLog.instance.logError("aimodviews", e);
        }
        // The loading view is shown and the selector disabled before the fetch thread starts, so
        // the user cannot pick a model from an empty list.
        loadingView.setVisibility(View.VISIBLE);
        modelSelector.setEnabled(false);
        new Thread(new DispatchRunnable(this, new AppCallbacks(6, this), 12, false)).start();
    }

    /** Offers the fetched models in the dropdown. */
    public static void populate(AIModelSettingsActivity activity, List models) {
        activity.modelDropdown.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<Object>(models)));
        // A stored or typed model is kept; only an empty field takes the first fetched model. For
        // example, with an empty field and models [x, y], x is shown; an empty list leaves the
        // field empty.
        if (activity.modelDropdown.getText().length() == 0 && !models.isEmpty()) {
            activity.modelDropdown.setText(String.valueOf(models.get(0)));
        }
    }
}
