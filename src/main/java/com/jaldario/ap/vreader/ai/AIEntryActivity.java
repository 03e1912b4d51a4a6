/*
 * Collects the details of an AI request and starts its generation. onCreate picks the provider
 * from the stored keys, and opens the Gemini key step first when the user has no key. It then
 * fills the language field, shows or hides the prompt input according to the template, and lists
 * the attachments kept by AiRequestHandler. Five buttons share AIEntryClickListener, told apart by
 * kind 0 to 4. showFilterDialog adds an attachment through RssDialogShowListener. entryIntent is
 * how the wizard screens open this screen with a template.
 */
package com.jaldario.ap.vreader.ai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.jaldario.ap.vreader.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TreeSet;

import aiui.AIEntryClickListener;
import aiui.AIEntryFocusListener;
import aiui.AIEntryItemClickListener;
import aiui.RssDialogShowListener;
import app.ai.AiRequestHandler;
import app.bar.TitleBar;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.ItemAdapter;
import app.callback.SafeLinearLayoutManager;
import app.callback.SpeechSettings;
import app.ui.PropertyReader;
import keys.ApiKeys;

/**
 * Details of an AI text: the user's question or instruction (when the template takes one), the
 * output language and the attached texts or links; then generates it with the provider whose key
 * is stored (keyState 2 OpenAI, 1 Gemini). The template comes as extras "title" and "prompt".
 * Without any key of the user's, it opens the Gemini key screen first.
 */
public class AIEntryActivity extends g.h {
    public static final String EXTRA_USER_PROMPT = "user_prompt";

    /**
     * 2 when a non-empty OpenAI key is stored, otherwise 1. It is also 1 when the settings fail to
     * load, and 1 is what can send the user to the Gemini key step.
     */
    public int keyState;
    /** Output language, by its English name. */
    public String language;
    /** The attachments of the AI request (RssItem). */
    public ItemAdapter adapter;

    /** The intent that opens this screen with a template. */
    public static Intent entryIntent(Context context, String title, String template, boolean needsUserPrompt) {
        Intent intent = new Intent(context, AIEntryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("prompt", template);
        intent.putExtra(EXTRA_USER_PROMPT, needsUserPrompt);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_entry);
        PropertyReader.configure(this);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                setTitle(title);
            }
        } catch (Exception e) {
            AppLog.instance.logError("aientb", e);
        }
        try {
            SpeechSettings settings = AppCallbacks.getInstance().getSettings(getApplicationContext());
            // A null or empty OpenAI key counts as having none, so an empty string stored as the
            // key still selects provider 1.
            keyState = settings.openAiKey != null && !settings.openAiKey.isEmpty() ? 2 : 1;
        } catch (Exception e) {
            keyState = 1;
            AppLog.instance.logError("aienkey", e);
        }
        // All three conditions must hold: only on first creation, so rotating the screen does not
        // open the key step again; only for provider 1; and only when no Gemini key is stored.
        if (savedInstanceState == null && keyState == 1 && ApiKeys.getGeminiKey(this) == null) {
            // No key of the user's yet: the Gemini key step (ApiKeyGActivity) comes first; it
            // finishes back here once a key is stored, and can be left without one.
            startActivity(new Intent(this, ApiKeyGActivity.class));
        }
        // The default locale's language as an English name; for example, a device set to German
        // gives "German". It uses the same naming as languages(), so it matches an entry of the
        // dropdown.
        language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        try {
            MaterialAutoCompleteTextView languageInput = findViewById(R.id.ai_language);
            languageInput.setText(language);
            languageInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, languages()));
            languageInput.setOnFocusChangeListener(new AIEntryFocusListener(this, languageInput));
            languageInput.setOnItemClickListener(new AIEntryItemClickListener(this));
            // A missing extra counts as true, so the prompt input is shown unless the caller turns
            // it off.
            boolean userPrompt = getIntent().getBooleanExtra(EXTRA_USER_PROMPT, true);
            findViewById(R.id.ai_prompt_input).setVisibility(userPrompt ? View.VISIBLE : View.GONE);
            adapter = new ItemAdapter(this, this);
            // The handler's attachment list is assigned here without copying, so this adapter
            // shows the same list object that the request keeps.
            adapter.items = (LinkedList) AiRequestHandler.getInstance().getAttachmentList().items;
            RecyclerView list = findViewById(R.id.ai_attachments);
            list.setLayoutManager(new SafeLinearLayoutManager(1));
            list.setAdapter(adapter);
            // The generate, info, model, add-attachment and privacy buttons share one listener
            // class, told apart by kinds 0 to 4 in that order.
            findViewById(R.id.ai_generate_button).setOnClickListener(new AIEntryClickListener(this, 0));
            findViewById(R.id.ai_info).setOnClickListener(new AIEntryClickListener(this, 1));
            findViewById(R.id.ai_model).setOnClickListener(new AIEntryClickListener(this, 2));
            findViewById(R.id.ai_add_attachment).setOnClickListener(new AIEntryClickListener(this, 3));
            findViewById(R.id.ai_privacy).setOnClickListener(new AIEntryClickListener(this, 4));
        } catch (Exception e) {
            AppLog.instance.logError("aienviews", e);
        }
    }

    /** The languages to write in: every language the device knows, by English name. */
    public static ArrayList<String> languages() {
        // A TreeSet both sorts the names and removes duplicates. For example, English as spoken in
        // the US and as spoken in Britain are two locales but give one "English". Locales with no
        // language, such as the root locale, give an empty name and are skipped.
        TreeSet<String> names = new TreeSet<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            String name = locale.getDisplayLanguage(Locale.ENGLISH);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return new ArrayList<>(names);
    }

    /**
     * Asks for a link or a text to attach. RssDialogShowListener wires the add button once the
     * dialog shows, so the dialog stays open until the attachment is added.
     */
    public final void showFilterDialog(AppCallbacks holder) {
        // The layout is inflated without a parent because the dialog hosts the view through
        // setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_ai_attachment, null);
        g.e dialog = new g.e(this, 0);
        dialog.setTitle(R.string.ai_add_attachment);
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ai_attach), (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        dialog.setOnShowListener(new RssDialogShowListener(this, view, holder));
        dialog.show();
    }
}
