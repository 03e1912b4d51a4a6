/*
 * Tests the speech settings screen under Robolectric. setUp() binds the reader service, clears the
 * cached engine check and registers four shadow voices: two US English voices, one of them needing
 * the network, and two German voices. open() builds the screen and calls the engine's init
 * listener by hand with a chosen status, because the shadow engine never reports by itself. The
 * tests move bars with key events, pick list entries and tap buttons. They then check the stored
 * configuration.speech keys, what a reopened screen shows after restart() drops the cached
 * settings, what the sample and the reader speak, and the rate and pitch parameters the engine was
 * given.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.SettingsSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import app.speech.SpeechController;
import app.speech.SpeechSettingsStore;

/**
 * The speech settings screen (issue 7): rate and pitch bars, language and voice lists filled from
 * the speech engine, the system voice, the sample, the system and install screens, the Google
 * engine tip and the error panel; choices kept in configuration.speech.*.2 and used by the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSettingsScreenTest {
    /** The reader service the screen connects to. */
    private ReaderService service;

    @Before
    public void setUp() {
        Host.reset();
        // The engine check is cached in a static field. Clearing it makes each test look for the
        // engine again, which lets the tip tests differ only in what is installed.
        SpeechController.googleTtsInstalled = null;
        diagnostics.LogWriter.getInstance().buffer.setLength(0);
        service = Host.bindReaderService();
        // Voice arguments are name, locale, quality, latency, needs-network and features. Only the
        // second voice needs a connection, and it is the one listed with a suffix.
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-one", Locale.US, 300, 200, false, null));
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-net", Locale.US, 400, 200, true, null));
        ShadowTextToSpeech.addVoice(new Voice("de-de-x-one", Locale.GERMANY, 300, 200, false, null));
        ShadowTextToSpeech.addVoice(new Voice("de-de-x-two", Locale.GERMANY, 300, 200, false, null));
    }

    @After
    public void tearDown() {
        // The engine check is kept for the process; later tests start without it.
        SpeechController.googleTtsInstalled = null;
    }

    /** Opens the screen and lets its speech engine report that it started. */
    private static SpeechSettingsActivity open(Intent intent, int status) {
        SpeechSettingsActivity screen = Robolectric.buildActivity(SpeechSettingsActivity.class, intent).setup().get();
        // The status decides which path the screen takes: SUCCESS fills the lists, and ERROR shows
        // the error panel.
        shadowOf(screen.ttsEngine.tts).getOnInitListener().onInit(status);
        Host.idle(100);
        return screen;
    }

    private static SpeechSettingsActivity open() {
        return open(new Intent(), TextToSpeech.SUCCESS);
    }

    /** A new process: the speech settings are loaded again from the preferences. */
    private static void restart() {
        // Clearing the store's cached settings forces the next load to read the preferences, as a
        // new process would.
        SpeechSettingsStore.instance.settings = null;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    private static String text(SpeechSettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Moves a bar to a position with the user's arrow keys. */
    private static void moveTo(SeekBar bar, int progress) {
        // A step of 1 makes each arrow press move the bar by exactly one unit.
        bar.setKeyProgressIncrement(1);
        // The loop stops when the target is reached, or when a press leaves the progress
        // unchanged, for example at the bar's end. Without the second check an unreachable target
        // would loop forever. Moving from the default 20 to 40 takes 20 right presses.
        for (int last = -1; bar.getProgress() != progress && bar.getProgress() != last; ) {
            last = bar.getProgress();
            int key = last < progress ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        Host.idle(100);
    }

    /** What the engine's own rate or pitch parameter holds (TextToSpeech keeps value * 100). */
    private static int engineParam(TextToSpeech tts, String key) {
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // Bundle.getInt returns 0 for a missing key, so a parameter that was never set reads as 0
        // here.
        return params.getInt(key);
    }

    /** Makes the Google speech engine an installed engine. */
    private static void installGoogleEngine() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.tts";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registering the package alone is not enough. The resolve entry below makes a query for
        // speech engine services list this package as an engine.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = info.packageName;
        engine.serviceInfo.name = "GoogleTtsService";
        engine.serviceInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
    }

    @Test
    public void languagesAndVoicesComeFromTheEngineAndTheChoiceIsKept() {
        SpeechSettingsActivity screen = open();
        Spinner languages = screen.findViewById(R.id.language_spinner);
        Spinner voices = screen.findViewById(R.id.speech_voice_spinner);
        // The languages appear once each, sorted and named in their own language, even though each
        // one has two voices.
        assertEquals(List.of("Deutsch (Deutschland)", "English (United States)"), items(languages));
        assertEquals("English (United States)", languages.getSelectedItem().toString());
        // Only voices of the selected language are listed. The voice that needs the network
        // carries a suffix.
        assertEquals(List.of("en-us-x-one", "en-us-x-net - connection required"), items(voices));

        languages.setSelection(0);
        Host.idle(100);
        // Choosing a language stores its tag right away and refills the voice list for it.
        assertEquals("de-DE", prefs().getString("configuration.speech.lang.2", null));
        assertEquals(List.of("de-de-x-one", "de-de-x-two"), items(voices));
        voices.setSelection(1);
        Host.idle(100);
        // The voice key holds language-to-voice pairs in one string, so each language keeps its
        // own voice. contains() is used because pairs for other languages may also be present.
        assertTrue(prefs().getString("configuration.speech.voice.2", "").contains("de-DE:de-de-x-two;"));

        restart();
        SpeechSettingsActivity again = open();
        assertEquals("Deutsch (Deutschland)", ((Spinner) again.findViewById(R.id.language_spinner)).getSelectedItem().toString());
        assertEquals("de-de-x-two", ((Spinner) again.findViewById(R.id.speech_voice_spinner)).getSelectedItem().toString());
        assertEquals("", SettingsSteps.log());
    }

    @Test
    public void rateAndPitchBarsShowTheirValueAreKeptAndSpeakTheSample() {
        SpeechSettingsActivity screen = open();
        // Progress 20, the stored default, shows as 1.0.
        assertEquals("1.0", text(screen, R.id.settings_speed_value));
        assertEquals("1.0", text(screen, R.id.settings_pitch_value));

        moveTo(screen.findViewById(R.id.speed_seek_bar), 40);
        moveTo(screen.findViewById(R.id.pitch_seek_bar), 10);
        // The asserts tie the display to progress / 20: 40 gives 2.0 and 10 gives 0.5. The engine
        // receives that value times 100, hence 200 and 50 below.
        assertEquals("2.0", text(screen, R.id.settings_speed_value));
        assertEquals("0.5", text(screen, R.id.settings_pitch_value));
        assertEquals(40, prefs().getInt("configuration.speech.rate.2", 0));
        assertEquals(10, prefs().getInt("configuration.speech.pitch.2", 0));
        // The sample is spoken at the new rate and pitch.
        TextToSpeech tts = screen.ttsEngine.tts;
        // Moving a bar speaks the short sample at the new setting. The button below speaks a
        // longer one.
        assertEquals("1 2 3", shadowOf(tts).getLastSpokenText());
        assertEquals(200, engineParam(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(50, engineParam(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));

        restart();
        SpeechSettingsActivity again = open();
        assertEquals(40, ((SeekBar) again.findViewById(R.id.speed_seek_bar)).getProgress());
        assertEquals(10, ((SeekBar) again.findViewById(R.id.pitch_seek_bar)).getProgress());
        assertEquals("2.0", text(again, R.id.settings_speed_value));
        assertEquals("0.5", text(again, R.id.settings_pitch_value));
    }

    @Test
    public void sampleButtonSpeaksTheSample() {
        SpeechSettingsActivity screen = open();
        // Clearing first proves that the text asserted next came from the button tap and not from
        // an earlier speech.
        shadowOf(screen.ttsEngine.tts).clearLastSpokenText();
        screen.findViewById(R.id.speak_sample).performClick();
        assertEquals("1 2 3 4 5", shadowOf(screen.ttsEngine.tts).getLastSpokenText());
    }

    @Test
    public void systemVoiceHidesTheOwnChoicesAndOpensTheSystemSettings() {
        SpeechSettingsActivity screen = open();
        // The link to the system screen is hidden while the screen's own controls are in use.
        assertEquals(View.GONE, screen.findViewById(R.id.custom_tts_settings).getVisibility());
        screen.findViewById(R.id.use_system_voice).performClick();
        assertTrue(prefs().getBoolean("configuration.speech.system.2", false));
        // With the system voice on, every own control and the install button are hidden.
        for (int id : new int[] {R.id.language_spinner, R.id.speech_voice_spinner, R.id.speed_seek_bar, R.id.pitch_seek_bar, R.id.install_tts}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        screen.findViewById(R.id.custom_tts_settings).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.settings.TTS_SETTINGS", settings.getAction());
        // The system settings screen is started in a new task.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        restart();
        SpeechSettingsActivity again = open();
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.use_system_voice)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.custom_tts_settings).getVisibility());
        // After the restart the stored system-voice choice again hides the own controls and shows
        // the link.
        assertEquals(View.GONE, again.findViewById(R.id.speed_seek_bar).getVisibility());
    }

    @Test
    public void installVoicesOpensTheEngineInstaller() {
        SpeechSettingsActivity screen = open();
        screen.findViewById(R.id.install_tts).performClick();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheGoogleEngineATipLinksToItsStorePage() {
        SpeechSettingsActivity screen = open();
        // With no engine check cached and no matching engine installed, opening the screen shows
        // the tip dialog.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.get_google_tts).performClick();
        // The button closes the tip before starting the store page.
        assertFalse(tip.isShowing());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts", store.getDataString());
    }

    @Test
    public void withTheGoogleEngineNoTipIsShown() {
        installGoogleEngine();
        open();
        // No dialog was shown at all once the engine is found among installed engines.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEngineThatFailsToStartShowsTheErrorPanel() {
        SpeechSettingsActivity screen = open(new Intent(), TextToSpeech.ERROR);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status_container_panel).getVisibility());
        // The button in the error panel leads to the same store page as the tip.
        screen.findViewById(R.id.open_tts_settings).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void choicesReachTheReaderServiceWhichReadsWithThem() {
        MainActivity main = SettingsSteps.openMain(service);
        main.addText("A sentence to read.");
        SettingsSteps.settle(service, main);
        Intent intent = SettingsSteps.tapSheet(main, R.string.main_action_speech);
        assertEquals(SpeechSettingsActivity.class.getName(), intent.getComponent().getClassName());
        SpeechSettingsActivity screen = open(intent, TextToSpeech.SUCCESS);

        moveTo(screen.findViewById(R.id.speed_seek_bar), 100);
        // Settling lets the service receive the change, which it reacts to by reading the list
        // with the new rate.
        SettingsSteps.settle(service, main);
        // The service was told the settings changed and read the list at rate 5.0, the bar's end.
        TextToSpeech reader = service.textReader.tts;
        assertEquals("A sentence to read.", shadowOf(reader).getLastSpokenText());
        assertEquals(500, engineParam(reader, TextToSpeech.Engine.KEY_PARAM_RATE));
        // Pitch stays at its default 20, which is 1.0 and reaches the engine as 100.
        assertEquals(100, engineParam(reader, TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void rateAndPitchMapOntoTheEngineScale() {
        MainActivity main = SettingsSteps.openMain(service);
        main.addText("A sentence to read.");
        SettingsSteps.settle(service, main);
        TextToSpeech reader = service.textReader.tts;
        // loadSettings returns the store's cached settings object, so changing its fields changes
        // what the reader uses without writing any preference.
        app.speech.SpeechSettings settings = SpeechSettingsStore.instance.loadSettings(main);
        settings.rate = 100;
        // Pitch 5 is 5 / 20 = 0.25, which the engine keeps as 25. Rate 100 is 5.0, kept as 500.
        settings.pitch = 5;
        // Clearing the flag makes the reader apply rate, pitch and voice again on the next play,
        // instead of keeping what it applied earlier.
        service.textReader.voiceApplied = false;
        main.findViewById(R.id.player_play).performClick();
        SettingsSteps.settle(service, main);
        assertEquals(500, engineParam(reader, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(25, engineParam(reader, TextToSpeech.Engine.KEY_PARAM_PITCH));
        // With the system voice the sample keeps the system's own rate and pitch, not the stored ones.
        restart();
        // commit() writes synchronously, so the screen opened next reads these values.
        prefs().edit().putBoolean("configuration.speech.system.2", true).putInt("configuration.speech.rate.2", 40).commit();
        SpeechSettingsActivity screen = open();
        screen.findViewById(R.id.speak_sample).performClick();
        TextToSpeech sample = screen.ttsEngine.tts;
        assertEquals("1 2 3 4 5", shadowOf(sample).getLastSpokenText());
        Bundle params = ReflectionHelpers.getField(sample, "mParams");
        // containsKey is used rather than engineParam, because a missing key would read as 0 and
        // could not be told apart from a value of 0.
        assertFalse(params.containsKey(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertFalse(params.containsKey(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void aLanguageWithoutAVoiceOfItsOwn() {
        // A stored region with no voice selects a voice of the same language: "de-AT" shows German.
        prefs().edit().putString("configuration.speech.lang.2", "de-AT").commit();
        SpeechSettingsActivity screen = open();
        assertEquals("Deutsch (Deutschland)", ((Spinner) screen.findViewById(R.id.language_spinner)).getSelectedItem().toString());
        // Only the German voices are offered, because the list follows the language selected, not
        // the stored region.
        assertEquals(List.of("de-de-x-one", "de-de-x-two"), items(screen.findViewById(R.id.speech_voice_spinner)));

        // A language the engine has no voice for is still read, with the engine's own voice.
        restart();
        prefs().edit().putString("configuration.speech.lang.2", "fr-FR").commit();
        MainActivity main = SettingsSteps.openMain(service);
        main.addText("Une phrase.");
        SettingsSteps.settle(service, main);
        main.findViewById(R.id.player_play).performClick();
        SettingsSteps.settle(service, main);
        assertEquals("Une phrase.", shadowOf(service.textReader.tts).getLastSpokenText());
        // No voice was set on the engine, so it speaks with its own default.
        assertNull(shadowOf(service.textReader.tts).getCurrentVoice());
    }
}
