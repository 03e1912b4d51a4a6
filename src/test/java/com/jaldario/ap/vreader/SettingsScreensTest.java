/*
 * Drives the settings screen under Robolectric. Each test starts from a reset host, taps the
 * screen's switches and checks three things: the preference keys the switches write, what a
 * reopened screen shows after a simulated restart, and the effect a switch has on other code.
 * restart() drops the cached settings object so the next open reads the preferences again. open()
 * lets posted work finish before any view is read. Most tests end by asserting that the diagnostic
 * log stayed empty, so any diagnostic the app writes during the flow fails the test.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.SettingsSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.callback.AppCallbacks;
import app.model.book.BookEntry;
import app.speech.SpeechController;

/**
 * The settings screen (issue 7): opened from the main screen's "more actions" sheet, its switches
 * are kept in the configuration.* preferences, read back by AppCallbacks.getSettings after a
 * restart, and used where the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        Host.reset();
        // Empties the shared log buffer so that SettingsSteps.log() at the end of a test holds
        // only what this test caused.
        diagnostics.LogWriter.getInstance().buffer.setLength(0);
    }

    /** A new process: the settings object is loaded again from the preferences. */
    private static void restart() {
        AppCallbacks.instance = null;
        g.n_2.defaultNightMode = -1;
    }

    private static SettingsActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle afterwards lets
        // work the screen posted run before its switches are read.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Host.idle(100);
        return screen;
    }

    private static CompoundButton sw(SettingsActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void switchesAreKeptAndShownAgainAfterARestart() {
        MainActivity main = SettingsSteps.openMain(Host.bindReaderService());
        // The intent comes from the sheet tap, so this checks that the sheet entry really targets
        // the settings screen before the test opens it with that same intent.
        Intent intent = SettingsSteps.tapSheet(main, R.string.main_action_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity screen = open(intent);
        // Defaults: the engine switch on, the others off, dark theme on.
        assertTrue(sw(screen, R.id.settings_default_engine_cb).isChecked());
        assertFalse(sw(screen, R.id.settings_show_hl).isChecked());
        assertFalse(sw(screen, R.id.settings_ignore_af).isChecked());
        assertFalse(sw(screen, R.id.settings_auto_scroll_cb).isChecked());

        // Each click flips one switch, and its listener writes the matching preference at once.
        // The keys are checked next, before any restart.
        sw(screen, R.id.settings_default_engine_cb).performClick();
        sw(screen, R.id.settings_show_hl).performClick();
        sw(screen, R.id.settings_ignore_af).performClick();
        sw(screen, R.id.settings_auto_scroll_cb).performClick();

        // Each read passes the default opposite to the expected value, so an assertion only passes
        // if the key was actually written. The ids and keys pair as follows: the engine switch
        // with bubble.1, show_hl with read.web.refresh, ignore_af with read.loop.1, and
        // auto_scroll with screen.on.1.
        assertFalse(prefs().getBoolean("configuration.bubble.1", true));
        assertTrue(prefs().getBoolean("configuration.read.web.refresh", false));
        assertTrue(prefs().getBoolean("configuration.read.loop.1", false));
        assertTrue(prefs().getBoolean("configuration.screen.on.1", false));

        restart();
        // Opened directly rather than through the sheet, so the states shown here can only come
        // from the preferences reloaded after restart().
        SettingsActivity again = open(new Intent(main, SettingsActivity.class));
        assertFalse(sw(again, R.id.settings_default_engine_cb).isChecked());
        assertTrue(sw(again, R.id.settings_show_hl).isChecked());
        assertTrue(sw(again, R.id.settings_ignore_af).isChecked());
        assertTrue(sw(again, R.id.settings_auto_scroll_cb).isChecked());
        assertEquals("", SettingsSteps.log());
    }

    @Test
    public void darkThemeSwitchAppliesTheNightModeAndStaysOffAfterARestart() {
        // The controller is kept because switching the theme rebuilds the activity, and
        // controller.get() then returns the new instance.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Host.idle(100);
        SettingsActivity screen = controller.get();
        assertTrue(sw(screen, R.id.settings_auto_play_cb).isChecked());
        // By default the screen starts in the night look, matching the checked dark theme switch.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        sw(screen, R.id.settings_auto_play_cb).performClick();
        Host.idle(100);
        // Turning the switch off stores 1, and turning it on again at the end stores 2. Each read
        // uses the other value as its default, so a missing key fails.
        assertEquals(1, prefs().getInt("configuration.theme.dark.2", 2));
        // The screen is made again in the day look, with the switch off.
        SettingsActivity day = controller.get();
        // A different instance proves the activity was recreated, not just redrawn.
        assertNotSame(screen, day);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, day.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(sw(day, R.id.settings_auto_play_cb).isChecked());

        restart();
        SettingsActivity again = open(new Intent(day, SettingsActivity.class));
        assertFalse(sw(again, R.id.settings_auto_play_cb).isChecked());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        sw(again, R.id.settings_auto_play_cb).performClick();
        assertEquals(2, prefs().getInt("configuration.theme.dark.2", 1));
        assertEquals("", SettingsSteps.log());
    }

    @Test
    public void keepScreenOnHoldsTheScreensOn() {
        SettingsActivity screen = open(new Intent());
        // The flag is clear on this screen before the switch is turned on.
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sw(screen, R.id.settings_auto_scroll_cb).performClick();
        // A screen created after the switch is turned on gets the keep-screen-on flag, so the
        // setting reaches screens other than the settings one.
        TextFilterActivity next = Robolectric.buildActivity(TextFilterActivity.class).setup().get();
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void reloadSwitchLetsAWebPageBeFetchedAgainBeforeItIsRead() {
        SettingsActivity screen = open(new Intent());
        BookEntry page = new BookEntry();
        page.type = 2;
        page.progress = 0;
        SpeechController reader = Host.bindReaderService().textReader;
        // With the reload switch off, the reader refuses to fetch this page again. Turning it on
        // allows it, but only while the page's progress is 0.
        assertFalse(SpeechController.canSpeakOnline(reader, screen, page));
        sw(screen, R.id.settings_show_hl).performClick();
        assertTrue(SpeechController.canSpeakOnline(reader, screen, page));
        // Only at the start of the page.
        page.progress = 3;
        assertFalse(SpeechController.canSpeakOnline(reader, screen, page));
    }
}
