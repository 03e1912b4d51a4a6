package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.SettingsSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callback.SkipSettings;

/**
 * The text filter screen (issue 8): phrases whose sentences are skipped, texts left out and links
 * left out, kept by SkipSettings in configuration.skip.* and used when the list is read.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFiltersTest {

    @Before
    public void setUp() {
        Host.reset();
        diagnostics.LogWriter.getInstance().buffer.setLength(0);
    }

    private static TextFilterActivity open(Intent intent) {
        TextFilterActivity screen = Robolectric.buildActivity(TextFilterActivity.class, intent).setup().get();
        Host.idle(100);
        return screen;
    }

    private static TextFilterActivity open() {
        return open(new Intent());
    }

    /** A new process: the filters are loaded again from the preferences. */
    private static void restart() {
        SkipSettings.instance = null;
    }

    /** The texts of a list's rows. */
    private static List<String> rows(TextFilterActivity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.textFilterItemText)).getText().toString());
            }
        }
        return rows;
    }

    /** Taps an add button, types the entry into the dialog and taps OK. */
    private static void add(TextFilterActivity screen, int buttonId, String entry) {
        screen.findViewById(buttonId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(entry);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertFalse(dialog.isShowing());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Slides a row of a list to the right past half its width, as a finger does. */
    private static void swipe(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        float x = 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + step * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + 0.8f * list.getWidth(), y, 0));
        Host.idle(100);
    }

    @Test
    public void openedFromTheSheetItListsTheSavedFilters() {
        prefs().edit().putString("configuration.skip.phrase.1", "Chapter\tAdvertisement\t")
                .putString("configuration.skip.text.1", "[citation needed]\t")
                .putBoolean("configuration.skip.links.1", false).commit();
        MainActivity main = SettingsSteps.openMain(Host.bindReaderService());
        Intent intent = SettingsSteps.tapSheet(main, R.string.main_action_filters);
        assertEquals(TextFilterActivity.class.getName(), intent.getComponent().getClassName());

        TextFilterActivity screen = open(intent);
        assertEquals(List.of("Chapter", "Advertisement"), rows(screen, R.id.filter_phrases));
        assertEquals(List.of("[citation needed]"), rows(screen, R.id.filter_texts));
        assertFalse(((CheckBox) screen.findViewById(R.id.filter_skip_links)).isChecked());
        assertEquals("", SettingsSteps.log());
    }

    @Test
    public void aPhraseIsAddedThroughTheDialog() {
        TextFilterActivity screen = open();
        add(screen, R.id.filter_add_phrase, "  Chapter ");
        assertEquals(List.of("Chapter"), rows(screen, R.id.filter_phrases));
        assertEquals("Chapter\t", prefs().getString("configuration.skip.phrase.1", null));
        assertEquals(List.of(), rows(screen, R.id.filter_texts));
    }

    @Test
    public void aTextToLeaveOutIsAddedThroughTheDialog() {
        TextFilterActivity screen = open();
        add(screen, R.id.filter_add_text, "[citation needed]");
        assertEquals(List.of("[citation needed]"), rows(screen, R.id.filter_texts));
        assertEquals("[citation needed]\t", prefs().getString("configuration.skip.text.1", null));
        assertEquals(List.of(), rows(screen, R.id.filter_phrases));
    }

    @Test
    public void anEmptyEntryAddsNothing() {
        TextFilterActivity screen = open();
        add(screen, R.id.filter_add_phrase, "");
        add(screen, R.id.filter_add_text, "");
        assertEquals(List.of(), rows(screen, R.id.filter_phrases));
        assertEquals(List.of(), rows(screen, R.id.filter_texts));
        assertFalse(prefs().contains("configuration.skip.phrase.1"));
        assertFalse(prefs().contains("configuration.skip.text.1"));
    }

    @Test
    public void swipingAPhraseDeletesIt() {
        prefs().edit().putString("configuration.skip.phrase.1", "Chapter\tAdvertisement\tFootnote\t").commit();
        TextFilterActivity screen = open();
        swipe(screen.findViewById(R.id.filter_phrases), 1);
        assertEquals(List.of("Chapter", "Footnote"), rows(screen, R.id.filter_phrases));
        assertEquals("Chapter\tFootnote\t", prefs().getString("configuration.skip.phrase.1", null));
    }

    @Test
    public void skipLinksIsToggledAndKept() {
        TextFilterActivity screen = open();
        CheckBox links = screen.findViewById(R.id.filter_skip_links);
        assertTrue(links.isChecked());
        links.performClick();
        assertFalse(prefs().getBoolean("configuration.skip.links.1", true));

        restart();
        assertFalse(((CheckBox) open().findViewById(R.id.filter_skip_links)).isChecked());
    }

    @Test
    public void filtersChangeTheTextsTheReaderGives() {
        Context context = RuntimeEnvironment.getApplication();
        SkipSettings skip = SkipSettings.getInstance();
        androidx.activity.r_2 filters = skip.loadSettings(context);
        ((List) filters.l).add("cheap PILLS");
        ((List) filters.k).add("[citation needed]");

        // A phrase, found in any case, skips its whole sentence.
        assertEquals(" ", skip.skipText(context, "Buy Cheap pills now."));
        // A text is taken out wherever it stands.
        assertEquals("Paris[1] is large. It is old.",
                skip.skipText(context, "Paris[1] is large.[citation needed] It is old.[citation needed]"));
        assertEquals("Nothing to filter.", skip.skipText(context, "Nothing to filter."));

        // Links are taken out only while "skip links" is on.
        String link = "See https://example.org/page?id=1 for more.";
        assertEquals("See for more.", skip.removeLinks(context, link));
        filters.j = false;
        assertEquals(link, skip.removeLinks(context, link));

        // Line breaks, tabs and other control characters become one space; entities become characters.
        assertEquals("One two three", SkipSettings.cleanText("\n One\r\n\ttwo\u0000three \n"));
        assertEquals("Fish & chips \u2014 \"good\"", SkipSettings.cleanText("Fish &amp; chips &mdash; &quot;good&quot;"));
        assertNull(SkipSettings.cleanText(null));
    }

    @Test
    public void aPhraseAndATextAddedOnTheScreenChangeWhatIsReadAfterARestartToo() {
        ReaderService service = Host.bindReaderService();
        MainActivity main = SettingsSteps.openMain(service);
        main.addText("Read this first. Buy cheap pills today. Kindly keep https://example.org/x this one.");
        SettingsSteps.settle(service, main);

        TextFilterActivity screen = open();
        add(screen, R.id.filter_add_phrase, "PILLS");
        add(screen, R.id.filter_add_text, "Kindly");
        main.findViewById(R.id.player_play).performClick();
        SettingsSteps.settle(service, main);
        List<String> read = List.of("Read this first.", " ", " keep this one.");
        assertEquals(read, shadowOf(service.textReader.tts).getSpokenTextList());

        restart();
        main.findViewById(R.id.player_play).performClick();
        SettingsSteps.settle(service, main);
        List<String> spoken = shadowOf(service.textReader.tts).getSpokenTextList();
        assertEquals(read, spoken.subList(3, spoken.size()));
    }
}
