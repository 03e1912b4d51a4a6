/*
 * Exercises the details screen against two stored entries: First splits into four parts and Second
 * into two. Each test first calls open(), which binds the service, stops its speech engine and
 * then builds the screen. The helpers press views by id, tap the seek bar and the action sheet,
 * and read back the shown views, the database rows and the content files. Progress is the part
 * index over the part count, so each part of First is worth 25.00 %.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.model.book.Bookmark;
import app.model.book.ReadContentId;
import app.store.AppDatabase;
import pdf.PdfLoader;

/**
 * The details screen ("Now reading") on the running app: ReaderService is bound as Android binds
 * it, the screen is started by its intent, the user clicks its views, and the test reads what the
 * screen shows and what the database and files hold. The speech engine here takes each text but
 * never finishes it, so the place read stays where the user's command put it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {
    /**
     * Four sentences match the part count of 4 stored for this entry, so moving forward one part
     * raises the shown percent by 25.00 %.
     */
    static final String FIRST = "One sentence here. Two sentence here. Three sentence here. Four sentence here.";
    /**
     * Two sentences match the part count of 2 stored for Second.
     */
    static final String SECOND = "Alpha text. Beta text.";

    Context app;
    ReaderService service;
    DetailsActivity screen;
    BookEntry first;
    BookEntry second;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        // The order values 1 and 2 put First at service index 0 and Second at index 1, which is
        // what the next/previous test asserts.
        first = addEntry("First", FIRST, 4, 1);
        second = addEntry("Second", SECOND, 2, 2);
    }

    @After
    public void tearDown() {
        // pendingUrl lives on a singleton, so without this reset the link set by
        // copiesTheCurrentLink would still be there in later tests.
        PdfLoader.getInstance().pendingUrl = null;
    }

    /** A stored entry whose text splits into the given number of parts (one per sentence). */
    BookEntry addEntry(String title, String text, int parts, int order) throws Exception {
        // nanoTime gives each entry its own id within a run, and that id also names the content
        // file written just below.
        ReadContentId contentId = new ReadContentId(System.nanoTime());
        File folder = new File(app.getFilesDir(), "content");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, contentId.toString()))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        BookEntry entry = new BookEntry();
        entry.title = title;
        entry.res = "typed";
        entry.added = order;
        entry.order = order;
        // size is the part count that percentages are measured against; ext1 is set to the text's
        // length in chars.
        entry.size = parts;
        entry.ext1 = text.length();
        entry.type = 1;
        entry.contentId = contentId;
        AppDatabase.getInstance(app).tableDao().updateItem(entry);
        return entry;
    }

    static Bookmark addBookmark(Context app, BookEntry entry, String title, int charNum, int type) {
        Bookmark bookmark = new Bookmark();
        bookmark.title = title;
        bookmark.type = type;
        bookmark.charNum = charNum;
        // Bookmarks point at their entry through its id cast to BookItem, the same key that
        // queryByReadEntry uses in the tests.
        bookmark.readEntry = (BookItem) entry.id;
        AppDatabase.getInstance(app).bookmarks().saveItem(bookmark);
        return bookmark;
    }

    /** Binds ReaderService, starts the screen by its intent and waits until it shows the entry read. */
    DetailsActivity open() throws Exception {
        service = Host.bindReaderService();
        // With the engine shut down before the screen starts, no utterance ever completes, so only
        // the test's clicks move the place read.
        service.textReader.tts.shutdown();
        Intent intent = new Intent(app, DetailsActivity.class);
        screen = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The title is filled in after setup returns, so an empty title means the screen is not
        // yet showing an entry; every test waits here before it clicks anything.
        waitFor(() -> text(R.id.details_title).length() > 0);
        return screen;
    }

    /** Lets the main thread and the workers run for a while. */
    static void settle() throws Exception {
        // Each round sleeps so that worker threads can progress, then idles so the main thread
        // runs what they posted. It is used where nothing observable should change, so there is no
        // condition to wait for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Host.idle(100);
        }
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
    }

    int state() {
        // Reads the playback state from the screen's media controller; the tests compare it with 3
        // for playing and 2 for paused.
        return screen.mediaHost.controller.t().mState;
    }

    BookEntry stored(BookEntry entry) {
        return (BookEntry) AppDatabase.getInstance(app).tableDao().findRecord(entry.id);
    }

    List<String> shownBookmarks() {
        RecyclerView list = screen.findViewById(R.id.content_details_bookmarks);
        List<String> titles = new ArrayList<>();
        // The rows are read from the list's current children in layout order, so the result
        // reflects what is shown and in what order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.entry_bookmark)).getText().toString());
        }
        return titles;
    }

    /** Types a name into the add-bookmark dialog and presses OK. */
    void addNamedBookmark(String name) throws Exception {
        click(R.id.details_add_bookmark);
        Host.idle(100);
        // The latest dialog is the one the click just opened; its view is cast to EditText, so the
        // dialog's view must be the name field itself.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(200);
    }

    /** Taps the seek bar at the given share of its width, as a finger would. */
    void tapSeekBar(float share) {
        SeekBar bar = screen.findViewById(R.id.details_seek);
        // The share is mapped onto the track between the paddings. For example, width 200 with 10
        // px of padding on each side and share 0.5 gives x = 10 + 180 × 0.5 = 100.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land at the same point 50 ms apart, so the bar sees a tap and not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the screen's "more actions" sheet and taps the item with this label. */
    void clickSheetItem(String label) {
        click(R.id.details_more);
        Host.idle(300);
        View item = find(screen.findViewById(R.id.action_sheet), label);
        assertNotNull("sheet item " + label, item);
        // The matching label may not hold the click listener itself, so the loop climbs the
        // parents to the first view that does.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Host.idle(300);
    }

    static View find(View view, String label) {
        // contentEquals compares against the CharSequence as it is, so styled text still matches
        // by its chars; the first match in depth-first order wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // --- one test per job ---

    @Test
    public void showsTheEntryReadAndItsLiveProgress() throws Exception {
        open();
        assertEquals("First", text(R.id.details_title));
        // A freshly opened entry starts at part 0.
        assertEquals("0.00 %", text(R.id.details_percent));

        // The reader reports progress within the entry and the sentence it reads.
        service.publishItemProgress(0.75F, "Four sentence here.", null);
        waitFor(() -> text(R.id.details_percent).equals("75.00 %"));
        assertEquals("75.00 %", text(R.id.details_percent));
        assertEquals("Four sentence here.", text(R.id.details_progress_text));
        // A progress of 0.75 is shown with two decimals and also sets the seek bar to 75, so the
        // bar's range here runs from 0 to 100.
        assertEquals(75, ((SeekBar) screen.findViewById(R.id.details_seek)).getProgress());
    }

    @Test
    public void playAndPauseButtonsDriveTheReader() throws Exception {
        open();
        click(R.id.details_play);
        // Commands reach the reader asynchronously, so every click is followed by a wait for the
        // new state before the assert.
        waitFor(() -> state() == 3);
        assertEquals(3, state()); // playing
        click(R.id.details_pause);
        waitFor(() -> state() == 2);
        assertEquals(2, state()); // paused

        click(R.id.details_play);
        waitFor(() -> state() == 3);
        click(R.id.details_stop);
        waitFor(() -> state() == 2);
        assertEquals(2, state()); // the stop button pauses too
    }

    @Test
    public void nextAndPreviousMoveBetweenEntries() throws Exception {
        open();
        click(R.id.details_next);
        waitFor(() -> text(R.id.details_title).equals("Second"));
        assertEquals("Second", text(R.id.details_title));
        // currentIndex counts from 0, so Second, the second entry by order, is at index 1.
        assertEquals(1, service.currentIndex);

        click(R.id.details_prev);
        waitFor(() -> text(R.id.details_title).equals("First"));
        assertEquals("First", text(R.id.details_title));
        assertEquals(0, service.currentIndex);
    }

    @Test
    public void fastForwardAndRewindMoveByOnePart() throws Exception {
        open();
        click(R.id.details_forward);
        waitFor(() -> text(R.id.details_percent).equals("25.00 %"));
        assertEquals("25.00 %", text(R.id.details_percent));
        // The stored progress is the part index: one step forward from 0 gives 1, and 1 of 4 parts
        // is 25.00 %.
        assertEquals(1, stored(first).progress);

        click(R.id.details_rewind);
        waitFor(() -> text(R.id.details_percent).equals("0.00 %"));
        assertEquals("0.00 %", text(R.id.details_percent));
        assertEquals(0, stored(first).progress);
    }

    @Test
    public void seekBarSeeksInTheEntry() throws Exception {
        open();
        tapSeekBar(0.5F);
        waitFor(() -> text(R.id.details_percent).equals("50.00 %"));
        assertEquals("50.00 %", text(R.id.details_percent));
        // Tapping halfway along 4 parts lands on part 2, which is 2 / 4 = 50.00 %.
        assertEquals(2, stored(first).progress);
    }

    @Test
    public void listsTheEntrysBookmarksAndPlaysFromOne() throws Exception {
        addBookmark(app, first, "Chapter three", 37, 0); // "Three sentence here." starts at 36
        addBookmark(app, second, "Other entry", 1, 0);
        open();
        // Only First's bookmark is loaded, because Second's belongs to another entry; the list
        // itself starts hidden.
        waitFor(() -> screen.bookmarks.size() == 1);
        View list = screen.findViewById(R.id.content_details_bookmarks);
        assertEquals(View.GONE, list.getVisibility());

        click(R.id.details_show_bookmarks);
        Host.idle(200);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("Chapter three"), shownBookmarks());

        ((RecyclerView) list).getChildAt(0).findViewById(R.id.entry_bookmark).performClick();
        // Char 37 lies in the third sentence, part 2, so playing from the bookmark shows 2 / 4 =
        // 50.00 % and stores progress 2. Choosing a bookmark also hides the list again.
        waitFor(() -> text(R.id.details_percent).equals("50.00 %"));
        assertEquals("50.00 %", text(R.id.details_percent));
        assertEquals(2, stored(first).progress);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void addsANamedBookmarkAtThePlaceRead() throws Exception {
        open();
        click(R.id.details_forward); // now at "Two sentence here.", which starts at 18
        waitFor(() -> text(R.id.details_percent).equals("25.00 %"));

        addNamedBookmark("My place");
        waitFor(() -> screen.bookmarks.size() == 1);
        // The query returns a raw List, so each element is cast to Bookmark.
        List marks = AppDatabase.getInstance(app).bookmarks().queryByReadEntry((BookItem) first.id);
        assertEquals(1, marks.size());
        Bookmark mark = (Bookmark) marks.get(0);
        assertEquals("My place", mark.title);
        // A bookmark added through the dialog is stored with type 1, unlike the type 0 given by
        // the addBookmark helper.
        assertEquals(1, mark.type);
        assertEquals(19, mark.charNum);
        click(R.id.details_show_bookmarks);
        Host.idle(200);
        assertEquals(List.of("My place"), shownBookmarks());
    }

    @Test
    public void deletesTheBookWithItsBookmarksAndContentFile() throws Exception {
        addBookmark(app, first, "Chapter", 1, 0);
        addBookmark(app, second, "Kept", 1, 0);
        open();
        // The path is the one addEntry wrote to, so its removal shows that deleting reaches the
        // file as well as the row.
        File content = new File(new File(app.getFilesDir(), "content"), first.contentId.toString());
        assertTrue(content.exists());

        clickSheetItem(app.getString(R.string.details_action_delete));
        // Deleting closes the screen, so the test waits for finishing before it checks the
        // database and the files.
        waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertNull(stored(first));
        assertFalse(content.exists());
        assertTrue(AppDatabase.getInstance(app).bookmarks().queryByReadEntry((BookItem) first.id).isEmpty());
        // The other entry keeps its row, text and bookmarks.
        assertNotNull(stored(second));
        assertTrue(new File(new File(app.getFilesDir(), "content"), second.contentId.toString()).exists());
        assertEquals(1, AppDatabase.getInstance(app).bookmarks().queryByReadEntry((BookItem) second.id).size());
    }

    @Test
    public void copiesTheCurrentLink() throws Exception {
        open();
        // The reader keeps the link of the sentence it reads here.
        PdfLoader.getInstance().pendingUrl = "https://example.org/page";
        click(R.id.details_copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must carry the exact link text.
        assertEquals("https://example.org/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hidesAndShowsThePanel() throws Exception {
        open();
        View panel = screen.findViewById(R.id.scroll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        String label = app.getString(R.string.details_action_panel);
        // The same sheet item toggles the panel: the first tap hides it and the second shows it
        // again.
        clickSheetItem(label);
        assertEquals(View.GONE, panel.getVisibility());
        clickSheetItem(label);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void opensSettingsAndSpeechSettings() throws Exception {
        open();
        clickSheetItem(app.getString(R.string.main_action_settings));
        // getNextStartedActivity removes the intent it returns, so each later assert reads the
        // activity started by the most recent tap.
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        clickSheetItem(app.getString(R.string.main_action_speech));
        assertEquals(SpeechSettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The sheet's text-filter item (ObjectHolder's handler) sits beside them.
        clickSheetItem(app.getString(R.string.main_action_filters));
        assertEquals(TextFilterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // --- the bookmark rules ---

    @Test
    public void anEmptyNameAddsNoBookmark() throws Exception {
        open();
        addNamedBookmark("");
        // Nothing is expected to change, so there is no condition to wait for; settle gives the
        // workers time before the test checks that no bookmark exists.
        settle();
        assertTrue(AppDatabase.getInstance(app).bookmarks().queryAll().isEmpty());
        assertTrue(screen.bookmarks.isEmpty());
    }

    @Test
    public void bookmarksAreListedByPlaceNotByTimeAdded() throws Exception {
        open();
        // Three quarters of 4 parts is part 3, the fourth sentence.
        tapSeekBar(0.75F); // "Four sentence here."
        waitFor(() -> text(R.id.details_percent).equals("75.00 %"));
        addNamedBookmark("Later");
        waitFor(() -> screen.bookmarks.size() == 1);
        click(R.id.details_rewind);
        // Two rewinds move from part 3 to part 1, which shows 25.00 %.
        click(R.id.details_rewind); // "Two sentence here."
        waitFor(() -> text(R.id.details_percent).equals("25.00 %"));
        addNamedBookmark("Earlier");
        waitFor(() -> screen.bookmarks.size() == 2);

        click(R.id.details_show_bookmarks);
        Host.idle(200);
        // "Later" was added first but is listed second, because the list is sorted by the
        // bookmark's place in the text.
        assertEquals(List.of("Earlier", "Later"), shownBookmarks());
    }
}
