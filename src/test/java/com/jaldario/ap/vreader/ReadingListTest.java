/*
 * Robolectric tests of the main reading list from the user's side: pasting from the clipboard,
 * shared text arriving through the splash screen, and text typed or paged in the editor. Further
 * tests restart with the stored order and progress, remove selected entries with their content
 * files, and drag a row. The static helpers at the end start MainActivity, paste like a user, and
 * read the database and content files. They also collect the shown rows in screen order, and
 * ReadingListRulesTest reuses them. Tests end by comparing both what the list shows and what the
 * database and files hold.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model.book.BookEntry;
import app.store.AppDatabase;
import app.store.TableDao;

/** The reading list on the main screen: adding texts, keeping them, removing and reordering them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListTest {

    /**
     * Each test starts from a reset host with the reader service bound.
     */
    @Before
    public void setUp() {
        Host.reset();
        Host.bindReaderService();
    }

    @Test
    public void pastesTheClipboardAsAnEntry() {
        // The clip has spaces at both ends; the title and the stored content must both be trimmed.
        // A pasted entry has type 0.
        MainActivity main = startMain();
        clipboard().setPrimaryClip(ClipData.newPlainText("t", "  A pasted text about rivers.  "));
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.addFab).performClick();
        waitFor(() -> rows(main).size() == 1);
        assertEquals("A pasted text about rivers.", rows(main).get(0));
        assertEquals(View.GONE, main.findViewById(R.id.user_guide).getVisibility());
        BookEntry entry = (BookEntry) dao().getItems().get(0);
        assertEquals(0, entry.type);
        assertEquals("A pasted text about rivers.", contentOf(entry));
    }

    @Test
    public void sharedTextIsAddedThroughTheSplash() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Shared words from another app.")
                .setClassName("com.jaldario.ap.vreader", "com.jaldario.ap.vreader.SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, send).setup().get();
        Intent[] next = new Intent[1];
        // next is a one-slot array so the lambda can store the intent it found. The splash must
        // forward to MainActivity, which is then built from that same intent.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> rows(main).size() == 1);
        assertEquals("Shared words from another app.", rows(main).get(0));
        Host.idle(1000);
        // After a further second the splash has started nothing more, so it forwards the shared
        // text only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void editorTextIsAddedToTheList() {
        MainActivity main = startMain();
        // exportFab opens TextEditorActivity for a result. Its RESULT_TEXT_FILE result is passed
        // back to main by hand, as Robolectric does not deliver it on its own.
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.exportFab).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TextEditorActivity.class.getName(), opened.intent.getComponent().getClassName());
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, opened.intent).setup().get();
        ((EditText) editor.findViewById(R.id.editor_text)).setText("Typed in the editor.\nSecond line.");
        editor.findViewById(R.id.editor_add).performClick();
        waitFor(editor::isFinishing);
        assertEquals(MainActivity.RESULT_TEXT_FILE, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(main).receiveResult(opened.intent, shadowOf(editor).getResultCode(), result);
        waitFor(() -> rows(main).size() == 1);
        assertTrue(rows(main).get(0).startsWith("Typed in the editor."));
        // The stored content ends with a newline that the typed text lacks, so a line end is added
        // when the text is taken in.
        assertEquals("Typed in the editor.\nSecond line.\n", contentOf((BookEntry) dao().getItems().get(0)));
    }

    @Test
    public void editorPagesThroughALargeDocumentAndSavesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder text = new StringBuilder();
        // Each line "Line NNNNNN of the long text." plus a newline is 30 chars on a platform where
        // %n is "\n". 10000 lines give exactly 300000 ASCII chars, so byte and char offsets match.
        for (int i = 0; text.length() < 300000; i++) {
            text.append(String.format(java.util.Locale.ROOT, "Line %06d of the long text.%n", i));
        }
        File source = new File(context.getFilesDir(), "long.txt");
        Files.write(source.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        EditText field = editor.findViewById(R.id.editor_text);

        editor.findViewById(R.id.editor_open).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        waitFor(() -> field.getText().length() > 0);
        // The first window is exactly 262144 chars and, being shorter than the file, makes the
        // next button visible.
        assertEquals(text.substring(0, 262144), field.getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.editor_next).getVisibility());

        editor.findViewById(R.id.editor_next).performClick();
        waitFor(() -> field.getText().toString().startsWith(text.substring(262144, 262200)));
        assertEquals(text.substring(262144), field.getText().toString());
        // The second window runs from offset 262144 to the end, and 262144 of 300000 is about
        // 87.4, shown as "87 %".
        assertEquals("87 %", ((TextView) editor.findViewById(R.id.editor_position)).getText().toString());

        editor.findViewById(R.id.editor_prev).performClick();
        waitFor(() -> field.getText().toString().startsWith("Line 000000"));
        field.setText("Edited first part.\n");
        editor.findViewById(R.id.editor_save).performClick();
        ShadowActivity.IntentForResult save = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        File target = new File(context.getFilesDir(), "saved.txt");
        shadowOf(editor).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // Only the first window was replaced, so the saved file must be the edited text followed
        // by the untouched second window.
        String expected = "Edited first part.\n" + text.substring(262144);
        // Waits on the file length first, then uses the executor barrier and a short idle so the
        // save and any toast it posts are done. The test requires no toast at all here.
        waitFor(() -> target.length() == expected.length());
        editor.executor.submit(() -> { }).get();
        Host.idle(100);
        assertEquals(expected, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void entriesSurviveARestartInTheirOrder() {
        ActivityController<MainActivity> first = buildMain();
        paste(first.get(), "First text.");
        paste(first.get(), "Second text.");
        waitFor(() -> rows(first.get()).size() == 2);
        BookEntry second = (BookEntry) dao().getItems().get(1);
        // Progress 1 of size 4 should show as "25.00 %", and the status string is formatted with 2
        // and 4. The untouched first entry shows "0.00 %".
        second.progress = 1;
        second.size = 4;
        dao().updateItem(second);
        first.pause().stop().destroy();
        // Clearing the singleton after destroying the screen makes the new MainActivity load
        // entries from storage rather than from the cached list.
        app.store.AppDatabase.instance = null;

        MainActivity main = startMain();
        waitFor(() -> rows(main).size() == 2);
        assertEquals(Arrays.asList("First text.", "Second text."), rows(main));
        View row = visibleRows(main).get(1);
        assertEquals("25.00 %", text(row, R.id.reading_item_progress));
        assertEquals(main.getString(R.string.reading_item_status, 2, 4), text(row, R.id.reading_item_status));
        assertEquals("0.00 %", text(visibleRows(main).get(0), R.id.reading_item_progress));
        assertEquals(View.GONE, main.findViewById(R.id.user_guide).getVisibility());
    }

    @Test
    public void selectedEntriesAreRemovedWithTheirTexts() {
        MainActivity main = startMain();
        // The empty list loads on the database worker; the guide shows once it is back.
        waitFor(() -> main.findViewById(R.id.user_guide).getVisibility() == View.VISIBLE);
        paste(main, "One.");
        paste(main, "Two.");
        waitFor(() -> rows(main).size() == 2);
        // Copies the items before removal, since getItems may hand back a cached list that later
        // changes, and their content files are checked afterwards.
        List entries = new ArrayList(dao().getItems());

        visibleRows(main).get(0).performLongClick();
        assertEquals("1 selected", main.actionMode.getTitle().toString());
        visibleRows(main).get(1).performLongClick();
        assertEquals("2 selected", main.actionMode.getTitle().toString());
        main.getWindow().getDecorView().findViewById(R.id.action_remove_books).performClick();

        // Done only when the list shows nothing, the database is empty and reloadPaused is back to
        // false. The action mode must be gone and the guide shown again.
        waitFor(() -> rows(main).isEmpty() && dao().queryAll().isEmpty() && !main.reloadPaused);
        assertNull(main.actionMode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_guide).getVisibility());
        for (Object entry : entries) {
            assertFalse(contentFile((BookEntry) entry).exists());
        }
    }

    @Test
    public void draggedRowMovesAndTheOrderIsSaved() {
        MainActivity main = startMain();
        paste(main, "Alpha.");
        paste(main, "Beta.");
        paste(main, "Gamma.");
        waitFor(() -> rows(main).size() == 3);

        View beta = visibleRows(main).get(1);
        // The long click enters edit mode, which makes the drag handle usable. The touch point is
        // the handle's centre in the list's coordinates, with the scroll offset taken away.
        beta.performLongClick();
        Host.idle(100);
        assertTrue(main.adapter.editMode);
        RecyclerView list = main.findViewById(R.id.reading_list);
        View handle = beta.findViewById(R.id.reading_item_drag);
        float x = beta.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = beta.getTop() + handle.getTop() + handle.getHeight() / 2f - list.getScrollY();
        // Beta lies partly in the list's bottom padding, under the add button.
        assertTrue(beta.getBottom() - list.getScrollY() > list.getHeight() - list.getPaddingBottom());
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 16 ms apart, each 0.2 of a row height upward, with the looper idled between
        // them so drag frames run. The up event lands 0.8 of a row above the start, so Beta swaps
        // with Alpha above it.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y - step * beta.getHeight() * 0.2f, 0));
            Host.idle(16);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 0.8f * beta.getHeight(), 0));
        assertEquals(Arrays.asList("Beta.", "Alpha.", "Gamma."), rows(main));

        // Once reloadPaused is false the order write is finished. Clearing the singleton makes
        // getItems read the saved order from storage.
        waitFor(() -> !main.reloadPaused);
        app.store.AppDatabase.instance = null;
        List<String> saved = new ArrayList<>();
        for (Object entry : dao().getItems()) {
            saved.add(((BookEntry) entry).title);
        }
        assertEquals(Arrays.asList("Beta.", "Alpha.", "Gamma."), saved);
    }

    // ---- helpers ----

    static ActivityController<MainActivity> buildMain() {
        // Idles 500 ms after setup so the first load of the list has a chance to finish before the
        // test acts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Host.idle(500);
        return controller;
    }

    static MainActivity startMain() {
        return buildMain().get();
    }

    /** Pastes a text the way the user does: the add button, then the clipboard action. */
    static void paste(MainActivity main, String text) {
        // Waits for one more row than before, so the paste is only complete once the new entry
        // shows in the list.
        int before = rows(main).size();
        clipboard().setPrimaryClip(ClipData.newPlainText("t", text));
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.addFab).performClick();
        waitFor(() -> rows(main).size() == before + 1);
    }

    static TableDao dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).tableDao();
    }

    static File contentFile(BookEntry entry) {
        // Content for an entry lives in files/content under its content id's value.
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "content"), entry.contentId.value.toString());
    }

    static String contentOf(BookEntry entry) {
        try {
            return new String(Files.readAllBytes(contentFile(entry).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wraps the checked IOException so the helper can be used inside assertions and
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The rows the list shows, top to bottom. */
    static List<View> visibleRows(MainActivity main) {
        // Only VISIBLE children count. They are sorted by their y position because a
        // RecyclerView's child order need not match where rows are drawn, for example during a
        // drag.
        RecyclerView list = main.findViewById(R.id.reading_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        return rows;
    }

    /** Titles of the rows the list shows, top to bottom. */
    static List<String> rows(MainActivity main) {
        // Reads each shown row's title view, so the result follows screen order and includes only
        // rows that are laid out.
        List<String> titles = new ArrayList<>();
        for (View row : visibleRows(main)) {
            titles.add(text(row, R.id.reading_item_title));
        }
        return titles;
    }
}
