/*
 * Runs the text-to-speech settings screen: speed and pitch seek bars, a system-voice checkbox, and
 * language and voice spinners filled from the voices the TextToSpeech engine reports. The
 * SpeechController in ttsEngine is created in onResume through initTts and released in onPause.
 * The static helpers that take the activity and read activity.ttsEngine therefore depend on
 * running while it is set. serviceClient is built in onCreate, connected in onStart and
 * disconnected in onStop, and carries action strings to the running ReaderService. Settings are
 * read fresh from SpeechSettingsStore at each use, and speakSample is the only place in this file
 * that saves them back.
 */
package com.jaldario.ap.vreader;

import app.speech.ProgressListener;
import app.speech.SpeechController;
import app.speech.SpeechSettings;
import app.speech.SpeechSettingsStore;

import app.ui.PropertyReader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdsHelper;

import app.callback.AppLog;
import app.callback.BackgroundTask;
import app.callback.CheckedChangeHandler;
import app.callback.ClickHandler;
import app.callback.ItemSelectedHandler;
import app.callback.LocaleItem;
import app.callback.MediaCallback;
import app.callback.MediaQueueLoader;
import app.callback.SeekBarHandler;
import app.callback.VoiceItem;

import app.services.Services;

import g.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import adcallbacks.AdController;

import app.bar.TitleBar;

import app.dialog.ResultPresenter;

import app.dispatch2.TypedHolder;

public class SpeechSettingsActivity extends h {

    /**
     * Holds an engine only between onResume and onPause; it is null before the first onResume and
     * after each release.
     */
    public SpeechController ttsEngine;
    /**
     * Created once in onCreate; openTtsSettings and speakSample ask it for transport controls and
     * skip the call when none are available.
     */
    public MediaQueueLoader serviceClient;
    public AdController adController;

    /**
     * Wires the open-settings button to ClickHandler mode 3 and wraps the status panel in a
     * TypedHolder for the engine. It then starts engine initialisation. A new SpeechController
     * replaces the field each time, and onPause releases the previous one before onResume calls
     * this again.
     */
    public final void initTts() {
        AppLog log = AppLog.instance;
        try {
            View statusPanel = findViewById(R.id.status_container_panel);
            View.OnClickListener openTtsSettings = new ClickHandler(this, 3, false);
            View installer = findViewById(R.id.open_tts_settings);
            installer.setOnClickListener(openTtsSettings);
            TypedHolder statusHolder = new TypedHolder(this, statusPanel, 25, false);
            ttsEngine = new SpeechController(getApplicationContext(), statusHolder, new AdsHelper(21));
            ttsEngine.initTextToSpeech();
        } catch (Exception ex) {
            log.logError("settings inittts", ex);
        }
    }

    /**
     * Each seek bar holds the raw stored value, and its label shows that value scaled by 5/100, so
     * progress 20 reads 1.0 and progress 50 reads 2.5. The same formula and string template serve
     * both bars.
     */
    public final void initSpeedPitchBars() {
        try {
            SpeechSettingsStore store = SpeechSettingsStore.instance;
            SpeechSettings speechSettings = store.loadSettings(this);
            SeekBar speedBar = findViewById(R.id.speed_seek_bar);
            speedBar.setProgress(speechSettings.rate);
            float speedValue = speechSettings.rate * 5.0F / 100.0F;
            TextView speedValueView = findViewById(R.id.settings_speed_value);
            speedValueView.setText(getResources().getString(R.string.speed_value_template, speedValue));
            // SeekBarHandler mode 0 goes on the speed bar and mode 1 on the pitch bar, each
            // attached after its progress is set from storage.
            speedBar.setOnSeekBarChangeListener(new SeekBarHandler(this, 0));
            SeekBar pitchBar = findViewById(R.id.pitch_seek_bar);
            pitchBar.setProgress(speechSettings.pitch);
            float pitchValue = speechSettings.pitch * 5.0F / 100.0F;
            TextView pitchValueView = findViewById(R.id.settings_pitch_value);
            pitchValueView.setText(getResources().getString(R.string.speed_value_template, pitchValue));
            pitchBar.setOnSeekBarChangeListener(new SeekBarHandler(this, 1));
        } catch (Exception ex) {
            AppLog.instance.logError("speech settings", ex);
        }
    }

    /**
     * Scans every running service the system reports, with the limit set to Integer.MAX_VALUE, and
     * matches ReaderService by its full class name; any exception yields false.
     */
    public final boolean isServiceRunning() {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : services) {
                if (ReaderService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception er) {
            AppLog.instance.logError("is service running ", er);
        }
        return false;
    }

    /**
     * Rebuilds the engine each time the screen returns, because onPause releases it, then
     * refreshes the bars and control visibility from the stored settings.
     */
    @Override
    public final void onResume() {
        super.onResume();

        try {
            initTts();
            SpeechSettingsStore store = SpeechSettingsStore.instance;
            SpeechSettings settings = store.loadSettings(getApplicationContext());
            initSpeedPitchBars();
            updateControlsVisibility(settings);
        } catch (Exception e) {
            AppLog.instance.logError("resuming settings activity", e);
        }
    }

    /**
     * custom_tts_settings is shown only when the system voice is in use, and every in-app voice
     * control takes the opposite state. For example, useSystemVoice true shows custom_tts_settings
     * and hides the spinners, bars and their labels.
     */
    public final void updateControlsVisibility(SpeechSettings settings) {
        try {
            findViewById(R.id.custom_tts_settings).setVisibility(settings.useSystemVoice ? View.VISIBLE :
                    View.GONE);
            int visibility = settings.useSystemVoice ? View.GONE : View.VISIBLE;
            findViewById(R.id.install_tts).setVisibility(visibility);
            findViewById(R.id.language_spinner).setVisibility(visibility);
            findViewById(R.id.speech_voice_spinner).setVisibility(visibility);
            findViewById(R.id.txtSpeed).setVisibility(visibility);
            findViewById(R.id.settings_speed_value).setVisibility(visibility);
            findViewById(R.id.speed_seek_bar).setVisibility(visibility);
            findViewById(R.id.pitch_seek_bar).setVisibility(visibility);


            findViewById(R.id.label_settings_lang).setVisibility(visibility);

            findViewById(R.id.txtPitch).setVisibility(visibility);
            findViewById(R.id.settings_pitch_value).setVisibility(visibility);
        } catch (Exception ex) {
            AppLog.instance.logError("systemSetDef", ex);
        }
    }

    /**
     * Fills the language spinner in the set's iteration order and selects the stored language in
     * up to three passes. First it tries an exact tag match, then en-US when the stored base
     * language is en, then the first item with the same base language. For example, a stored en-GB
     * that is absent selects en-US if present, and an absent fr-CA selects the first fr item. With
     * no match, the spinner keeps its default selection.
     */
    public final void populateLanguageSpinner(TreeSet<LocaleItem> langItems) {

        Spinner langSpinner = findViewById(R.id.language_spinner);


        // Undoes the empty-engine state that populateLanguages sets, in which these controls are
        // hidden and noTtsMessage is shown.
        findViewById(R.id.language_spinner).setVisibility(View.VISIBLE);
        findViewById(R.id.install_tts).setVisibility(View.VISIBLE);
        findViewById(R.id.speech_voice_spinner).setVisibility(View.VISIBLE);
        findViewById(R.id.noTtsMessage).setVisibility(View.GONE);

        ArrayAdapter<LocaleItem> langAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_settings, R.id.txt_spinner_cell_retext,
                        new ArrayList<>(langItems));
        langAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_settings);
        langSpinner.setAdapter(langAdapter);

        SpeechSettingsStore store = SpeechSettingsStore.instance;
        SpeechSettings settings = store.loadSettings(this);
        boolean langSet = false;
        for (int i = 0; i < langAdapter.getCount(); i++) {
            LocaleItem localeItem = langAdapter.getItem(i);
            String itemTag = localeItem.languageTag();
            if (Objects.equals(itemTag, settings.language)) {
                langSpinner.setSelection(i);
                langSet = true;
                break;
            }
        }

        // Cuts the stored tag to the part before its first hyphen, so en-GB becomes en and
        // zh-Hant-TW becomes zh; a tag without a hyphen, or a null one, is kept as it is.
        String lang = settings.language;
        if (lang != null && lang.contains("-")) {
            lang = lang.substring(0, lang.indexOf("-"));
        }

        if (!langSet) {
            // Locale.US.toLanguageTag() gives en-US, the fallback used for any English tag.
            String langTag = Locale.US.toLanguageTag();
            if ("en".equalsIgnoreCase(lang)) {
                for (int i = 0; i < langAdapter.getCount(); i++) {
                    LocaleItem localeItem = langAdapter.getItem(i);
                    String itemTag = localeItem.languageTag();
                    if (Objects.equals(itemTag, langTag)) {
                        langSpinner.setSelection(i);
                        langSet = true;
                        break;
                    }
                }
            }
        }

        if (!langSet) {
            for (int i = 0; i < langAdapter.getCount(); i++) {
                LocaleItem localeItem = langAdapter.getItem(i);
                String itemTag = localeItem.languageTag();
                // Item tags are cut to their base language the same way as the stored tag before
                // they are compared.
                if (itemTag != null && itemTag.contains("-")) {
                    itemTag = itemTag.substring(0, itemTag.indexOf("-"));
                }
                if (Objects.equals(itemTag, lang)) {
                    langSpinner.setSelection(i);
                    break;
                }
            }
        }

        // ItemSelectedHandler mode 0 is attached only after the initial selection has been chosen.
        langSpinner.setOnItemSelectedListener(new ItemSelectedHandler(0, this));
        // Visibility is recomputed last, because the lines above force the spinners visible even
        // when the system voice is in use.
        updateControlsVisibility(settings);
    }

    /**
     * Returns the settings as loaded from the store, with rate and pitch overwritten from the
     * current seek bar positions; nothing is saved here. It returns null when any step throws, and
     * playSample then plays nothing.
     */
    public static SpeechSettings storeSpeechSettings(SpeechSettingsActivity activity) {
        try {
            SpeechSettingsStore store = SpeechSettingsStore.instance;
            SpeechSettings settings = store.loadSettings(activity);
            SeekBar speedBar = activity.findViewById(R.id.speed_seek_bar);
            settings.rate = speedBar.getProgress();
            SeekBar pitchBar = activity.findViewById(R.id.pitch_seek_bar);
            settings.pitch = pitchBar.getProgress();
            return settings;
        } catch (Exception er) {
            AppLog.instance.logError("speech settings store", er);
            return null;
        }
    }

    /**
     * Lists only voices whose locale tag equals the stored language exactly; "en-US" does not list
     * "en-GB" voices. If the engine query throws or returns no set, the spinner is filled empty.
     */
    public static void populateVoices(SpeechSettingsActivity activity) {

        try {
            Spinner voiceSpinner = activity.findViewById(R.id.speech_voice_spinner);
            SpeechSettings settings = SpeechSettingsStore.instance
                    .loadSettings(activity);
            List<VoiceItem> voiceItems = new LinkedList<>();
            SpeechController ttsManager = activity.ttsEngine;
            Set<Voice> voices;
            try {
                // A null ttsEngine also throws here and so also gives the empty list.
                voices = Objects.requireNonNull(ttsManager.tts.getVoices());
            } catch (Exception ex) {
                voices = Collections.emptySet();
            }
            for (Voice voice : voices) {
                if (voice.getLocale().toLanguageTag().equals(settings.language)) {
                    VoiceItem voiceItem = new VoiceItem(activity, voice);
                    voiceItems.add(voiceItem);
                }
            }
            ArrayAdapter<VoiceItem> voiceAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_settings, R.id.txt_spinner_cell_retext,
                    voiceItems);
            voiceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_settings);
            voiceSpinner.setAdapter(voiceAdapter);

            // settings.voices maps a language tag to the chosen voice name, so only the voice
            // stored for the current language is preselected.
            String voiceName = (String) settings.voices.get(settings.language);
            if (voiceName != null) {
                for (int i = 0; i < voiceAdapter.getCount(); i++) {
                    VoiceItem voiceItem = voiceAdapter.getItem(i);
                    if (voiceItem != null) {
                        String itemName;
                        try {
                            itemName = voiceItem.voice.getName();
                        } catch (Exception ex) {
                            // When a voice cannot report its name, a placeholder built from the
                            // item's hash code is compared instead, so the lookup does not stop at
                            // that item.
                            itemName = "v:" + voiceItem.hashCode();
                        }

                        if (Objects.equals(itemName, voiceName)) {
                            voiceSpinner.setSelection(i);
                            // Only the stored voice, once found, goes through the install-prompt
                            // check; other entries in the list are not checked here.
                            activity.showVoiceInstallPrompt(voiceItem);
                            break;
                        }
                    }
                }
            }

            // ItemSelectedHandler mode 1 handles voice changes, alongside mode 0 on the language
            // spinner.
            voiceSpinner.setOnItemSelectedListener(new ItemSelectedHandler(1, activity));
        } catch (Exception ex) {
            AppLog.instance.logError("populate voices", ex);
        }
    }

    /**
     * Does nothing unless the voice lists the notInstalled feature. In that case it shows
     * download_voice when a network is connected or connecting, and voice_n_v otherwise.
     */
    public final void showVoiceInstallPrompt(VoiceItem voiceItem) {
        try {
            Set<String> voiceFeatures = voiceItem.voice.getFeatures();
            if (voiceFeatures != null && voiceFeatures.contains("notInstalled")) {
                AppLog log = AppLog.instance;
                boolean online = true;
                try {
                    ConnectivityManager cm =
                            (ConnectivityManager) getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);

                    // A missing ConnectivityManager, no active network, or a network that is
                    // neither connected nor connecting all count as offline, as does any exception
                    // in this check.
                    NetworkInfo activeNetworkInfo = cm == null ? null : cm.getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                        online = false;
                    }
                } catch (Exception er) {
                    log.logError("Ads connection availability", er);
                    online = false;
                }

                if (online) {
                    ResultPresenter.showMessage(this, getString(R.string.download_voice));
                } else {
                    ResultPresenter.showMessage(this, getString(R.string.voice_n_v));
                }
            }
        } catch (Exception ex) {
            AppLog.instance.logError("vdi", ex);
        }
    }

    /**
     * Stops playback first, but only when ReaderService is running and the client has transport
     * controls. It then opens the system TTS settings screen.
     */
    public static void openTtsSettings(SpeechSettingsActivity activity) {
        try {
            if (activity.isServiceRunning()) {
                if (activity.serviceClient.getTransportControls() != null) {
                    Bundle extras = new Bundle();
                    // The stop action string and an empty Bundle are handed to the transport
                    // controls before the settings intent is started.
                    activity.serviceClient.getTransportControls().b("my.vreader.service.action.stop", extras);
                }
            }
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception er) {
            AppLog.instance.logError("open tts settings", er);
        }
    }

    /**
     * Wires install_tts to ClickHandler mode 0, then collects each distinct locale across the
     * engine's voices into LocaleItems for populateLanguageSpinner. When there are none, it hides
     * the language and voice controls and shows noTtsMessage instead.
     */
    public static void populateLanguages(SpeechSettingsActivity activity) {
        try {
            View.OnClickListener installTtsListener = new ClickHandler(activity, 0,
                    false);
            activity.findViewById(R.id.install_tts).setOnClickListener(installTtsListener);
            TreeSet<LocaleItem> langItems = new TreeSet<>();
            SpeechController ttsManager = activity.ttsEngine;
            HashSet<Locale> voiceLocales = new HashSet<>();
            // allLangs starts as the same set the loop fills, and is swapped for an empty set only
            // when getVoices returns null.
            Set<Locale> allLangs = voiceLocales;
            try {
                Set<Voice> voices = ttsManager.tts.getVoices();
                if (voices == null) {
                    allLangs = Collections.emptySet();
                } else {
                    for (Voice voice : voices) {
                        voiceLocales.add(voice.getLocale());
                    }
                }
            } catch (Exception ex) {
                // languages collected before the failure are still used
            }
            for (Locale locale : allLangs) {
                LocaleItem langItem = new LocaleItem();
                langItem.locale = locale;
                // The TreeSet drops items that compare equal under LocaleItem's ordering.
                langItems.add(langItem);
            }
            if (!langItems.isEmpty()) {
                activity.populateLanguageSpinner(langItems);
            } else {
                activity.findViewById(R.id.language_spinner).setVisibility(View.GONE);
                activity.findViewById(R.id.install_tts).setVisibility(View.GONE);
                activity.findViewById(R.id.speech_voice_spinner).setVisibility(View.GONE);
                activity.findViewById(R.id.noTtsMessage).setVisibility(View.VISIBLE);
                TextView noTtsMessage = activity.findViewById(R.id.noTtsMessage);
                String defaultLanguage = "?";
                try {
                    // The message shows the engine's current language name, and keeps ? when the
                    // engine, its language or the name lookup throws.
                    defaultLanguage = activity.ttsEngine.tts.getLanguage().getDisplayLanguage();
                } catch (Exception ex) {
                    // placeholder stays when the engine language is unavailable
                }
                noTtsMessage.setText(defaultLanguage);
            }
        } catch (Exception ex) {
            AppLog.instance.logError("ttsset lang", ex);
        }
    }

    /**
     * Resolves the voice to apply: the engine's default voice in system-voice mode, otherwise the
     * voice whose name is stored for the current language. A voice marked notInstalled, or one
     * that setVoice rejects, runs BackgroundTask mode 4 on the UI thread and logs a flag. A voice
     * that cannot be found leaves the engine unchanged. ttsEngine must be set, because the engine
     * and the settings are read before the try block.
     */
    public static void checkVoice(SpeechSettingsActivity activity) {
        SpeechController ttsManager = activity.ttsEngine;
        SpeechSettingsStore store = SpeechSettingsStore.instance;
        SpeechSettings settings = store.loadSettings(activity.getApplicationContext());
        Context context = ttsManager.context;

        try {
            Voice selectedVoice;
            if (settings.useSystemVoice) {
                selectedVoice = ttsManager.tts
                        .getDefaultVoice();
            } else {
                String voiceName = (String) settings.voices.get(settings.language);
                selectedVoice = null;
                if (voiceName != null) {
                    Set<Voice> voices = ttsManager.tts.getVoices();
                    if (voices != null) {
                        for (Voice voice : voices) {
                            // Names are compared exactly, and the first match wins.
                            if (voice.getName().equals(voiceName)) {
                                selectedVoice = voice;
                                break;
                            }
                        }
                    }
                }
            }

            if (selectedVoice != null) {
                Set<String> voiceFeatures = selectedVoice.getFeatures();
                if (voiceFeatures != null && voiceFeatures.contains("notInstalled")) {
                    try {
                        Runnable voicePromptTask = new BackgroundTask(4, activity);
                        activity.runOnUiThread(voicePromptTask);
                    } catch (Exception ex) {
                        AppLog.instance.logError("voice data tip start", ex);
                    }
                    AppLog.instance.logFlag("voice not installed " +
                            selectedVoice.getName(), false);
                } else {
                    // setVoice returns TextToSpeech.SUCCESS (0) when it accepts the voice; any
                    // other value, such as ERROR (-1), takes the prompt path.
                    int setVoiceResult = ttsManager.tts.setVoice(selectedVoice);
                    if (setVoiceResult != TextToSpeech.SUCCESS) {
                        try {
                            Runnable voicePromptTask = new BackgroundTask(4, activity);
                            activity.runOnUiThread(voicePromptTask);
                        } catch (Exception ex) {
                            AppLog.instance.logError("voice data tip start", ex);
                        }
                        AppLog.instance.logFlag("set voice error " +
                                selectedVoice.getName(), false);
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.instance.logError("checkvoice", ex);
        }
    }

    /**
     * Saves the settings first, then sends the settings-changed action string to the service's
     * transport controls when they exist. A failure in that step is logged, and the sample is
     * still spoken.
     */
    public final void speakSample(String sample, SpeechSettings settings) {

        try {
            SpeechSettingsStore store = SpeechSettingsStore.instance;
            store.saveSettings(settings, this);
            try {
                if (this.serviceClient.getTransportControls() != null) {
                    Bundle extras = new Bundle();
                    this.serviceClient.getTransportControls().b("my.vreader.service.settings.changed", extras);
                }
            } catch (Exception ex) {
                AppLog.instance.logError("setchn", ex);
            }
            SpeechController engine = ttsEngine;
            engine.voiceApplied = false;
            ProgressListener listener = new ProgressListener(this, 1, settings);
            engine.speak(sample, settings, listener);
        } catch (Exception er) {
            AppLog.instance.logError("testspk", er);
        }
    }

    /**
     * Null settings, which storeSpeechSettings returns on failure, play nothing. The sample is 1 2
     * while ReaderService runs and 1 2 3 otherwise.
     */
    public static void playSample(SpeechSettingsActivity activity, SpeechSettings settings) {
        if (settings != null) {
            if (activity.isServiceRunning()) {
                activity.speakSample("1 2", settings);
                return;
            }
            activity.speakSample("1 2 3", settings);
        }
    }

    /**
     * Uses ad placement 4, matched by adaptBanner below. It then sets up the service client with
     * MediaCallback mode 2, the seek bars, and ClickHandler mode 1 on speak_sample and mode 2 on
     * custom_tts_settings, followed by the system-voice checkbox. No engine is created here;
     * onResume does that.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);

            boolean showBanner = Services.getAdsHelper().shouldShowMainBanner(this, 4);

            setContentView(showBanner ? R.layout.activity_tts_settings_ad :
                    R.layout.activity_tts_settings);
            PropertyReader.configure(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }

            if (showBanner) {
                FrameLayout adSpace = findViewById(R.id.adSpace);
                adController = Services.getAdsHelper().adaptBanner(this, adSpace, 4);
            }

            serviceClient = new MediaQueueLoader(getApplicationContext());
            serviceClient.addCallback(new MediaCallback(2));

            initSpeedPitchBars();

            findViewById(R.id.speak_sample).setOnClickListener
                    (new ClickHandler(this, 1));

            findViewById(R.id.custom_tts_settings).setOnClickListener(new ClickHandler(this,
                    2));

            SpeechSettingsStore store = SpeechSettingsStore.instance;
            SpeechSettings settings = store.loadSettings(this);
            boolean useSystem = settings.useSystemVoice;
            CheckBox useSystemVoice = findViewById(R.id.use_system_voice);
            // The stored state is applied before CheckedChangeHandler is attached, so setting it
            // does not fire the handler.
            useSystemVoice.setChecked(useSystem);

            // Runs before any engine exists, so it depends only on the stored settings.
            updateControlsVisibility(settings);

            CheckBox systemVoiceBox = findViewById(R.id.use_system_voice);
            systemVoiceBox.setOnCheckedChangeListener(new CheckedChangeHandler(this,
                    0));

            if (1 != 0) {
                setTitle(R.string.menu_settings);
            }
        } catch (Exception ex) {
            AppLog.instance.logError("create speech settings", ex);
        }
    }

    @Override
    public final void onStart() {

        try {
            super.onStart();
            // Paired with disconnect in onStop; if onCreate failed before creating the client, the
            // resulting exception is logged here.
            serviceClient.connect();
        } catch (Exception er) {
            AppLog.instance.logError("spsetst", er);
        }
    }

    @Override
    public final void onStop() {
        try {
            super.onStop();
            serviceClient.disconnect();
        } catch (Exception ex) {
            AppLog.instance.logError("spsetstop", ex);
        }
    }

    @Override
    public final void onDestroy() {

        // Releases the engine if onPause has not already done so, then tears down the banner,
        // passing adController even when it is null.
        try {
            if (ttsEngine != null) {
                ttsEngine.release();
                ttsEngine = null;
            }

            AdsHelper.destroyBanner(this, adController);
        } catch (Exception ex) {
            AppLog.instance.logError("tts shutdown", ex);
        }

        // The base onDestroy runs outside the try, so it is reached even when release or banner
        // teardown throws.
        super.onDestroy();
    }

    /**
     * Releases the engine each time the screen leaves the foreground and clears the field, so the
     * next onResume builds a new one and onDestroy skips the release.
     */
    @Override
    public final void onPause() {
        super.onPause();

        try {
            if (ttsEngine != null) {
                ttsEngine.release();
                ttsEngine = null;
            }
        } catch (Exception er) {
            AppLog.instance.logError("storing call settings", er);
        }
    }

}
