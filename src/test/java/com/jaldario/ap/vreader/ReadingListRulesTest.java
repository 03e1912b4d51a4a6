/*
 * Robolectric tests of the reading list's edge cases: an empty or blank clipboard, a shared text
 * when the screen is recreated, toggling rows in the action mode, and removing one entry beside
 * another. They also cover the text editor saving through a content provider that does not
 * truncate, and adding an edited late chunk of a long document as one whole text. The last tests
 * cover the database: recreating the bookmarks table on upgrade, and list ordering and caching.
 * Each test starts from Host.reset() and uses the shared helpers from ReadingListTest plus the
 * small builders at the end.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.Host.waitFor;
import static com.jaldario.ap.vreader.ReadingListTest.contentFile;
import static com.jaldario.ap.vreader.ReadingListTest.dao;
import static com.jaldario.ap.vreader.ReadingListTest.paste;
import static com.jaldario.ap.vreader.ReadingListTest.rows;
import static com.jaldario.ap.vreader.ReadingListTest.startMain;
import static com.jaldario.ap.vreader.ReadingListTest.visibleRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import app.model.book.BookItem;
import app.model.book.Bookmark;
import app.model.book.ReadContentId;
import app.store.AppDatabase;
import app.store.TableDao;

/** The rules and error paths the reading-list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListRulesTest {

    /** A document provider over the app's files whose plain "w" mode, like some real ones, does not truncate. */
    public static final class Documents extends android.content.ContentProvider {
        /**
         * Maps the Uri's last path segment to a file in the app's files directory. A plain "w"
         * becomes write-only plus create with no truncate flag, so writing a short text over a
         * longer file leaves the old tail behind. Any other mode string goes through
         * ParcelFileDescriptor.parseMode.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
            // The save tests first fill the target with a longer text and then compare the whole
            // file, so any leftover bytes past the new text would fail them.
            return ParcelFileDescriptor.open(file, "w".equals(mode) ? ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE : ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining provider operations are inert stubs returning null or 0.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every test starts from a reset host with the reader service bound, and registers Documents
     * under the authority that the save tests' content Uris name.
     */
    @Before
    public void setUp() {
        Host.reset();
        Host.bindReaderService();
        Robolectric.setupContentProvider(Documents.class, "com.jaldario.ap.vreader.test.files");
    }

    /**
     * The first add runs with nothing on the clipboard, so it must toast sel_empty_clip and stay
     * out of selection mode. The second uses a clip of only spaces, which must also add nothing.
     */
    @Test
    public void clipboardWithoutTextAddsNothing() {
        MainActivity main = startMain();
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.addFab).performClick();
        assertEquals(main.getString(R.string.sel_empty_clip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.inSelectionMode);

        ReadingListTest.clipboard().setPrimaryClip(ClipData.newPlainText("t", "   "));
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.addFab).performClick();
        Host.idle(500);
        // One toast for the empty clipboard and one for the blank clip, so two in all, with no
        // entry stored and the user guide still showing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(dao().getItems().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_guide).getVisibility());
    }

    /**
     * The ACTION_SEND intent stays attached to the activity, so recreate() hands it to the new
     * instance. The test waits past that and still expects exactly one stored item.
     */
    @Test
    public void sharedTextIsAddedOnceWhenTheScreenIsRecreated() {
        Intent send = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Shared only once.");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, send).setup();
        waitFor(() -> rows(controller.get()).size() == 1);
        controller.recreate();
        MainActivity main = controller.get();
        waitFor(() -> rows(main).size() == 1);
        Host.idle(1000);
        assertEquals(1, dao().getItems().size());
    }

    /**
     * The long click opens the action mode with row 0 selected. Clicking row 1 adds it (2
     * selected), and clicking row 0 removes it (1 selected). The long click on row 1, the last
     * selected row, leaves none, which must close the mode and clear edit mode without deleting
     * anything.
     */
    @Test
    public void tappingRowsInTheActionModeTogglesThemAndNoneLeftEndsIt() {
        MainActivity main = startMain();
        paste(main, "One.");
        paste(main, "Two.");
        visibleRows(main).get(0).performLongClick();
        visibleRows(main).get(1).performClick();
        assertEquals("2 selected", main.actionMode.getTitle().toString());
        visibleRows(main).get(0).performClick();
        assertEquals("1 selected", main.actionMode.getTitle().toString());
        visibleRows(main).get(1).performLongClick();
        assertNull(main.actionMode);
        assertFalse(main.adapter.editMode);
        assertTrue(main.adapter.selectedItems.isEmpty());
        assertEquals(2, dao().getItems().size());
    }

    /**
     * Each entry gets its own bookmark (char 3 and char 5) so the test can check that removal
     * deletes only the removed entry's bookmark and content file.
     */
    @Test
    public void removingAnEntryTakesItsBookmarksAndTextButLeavesTheOthers() {
        MainActivity main = startMain();
        paste(main, "Kept.");
        paste(main, "Removed.");
        BookEntry kept = (BookEntry) dao().getItems().get(0);
        BookEntry removed = (BookEntry) dao().getItems().get(1);
        AppDatabase db = AppDatabase.getInstance(main);
        db.bookmarks().saveItem(bookmark(kept, 3));
        db.bookmarks().saveItem(bookmark(removed, 5));

        visibleRows(main).get(1).performLongClick();
        main.getWindow().getDecorView().findViewById(R.id.action_remove_books).performClick();
        // Waits both for the database to hold one item and for reloadPaused to be false, so the
        // rows checked next come from a reload done after the removal.
        waitFor(() -> dao().queryAll().size() == 1 && !main.reloadPaused);

        assertEquals(Arrays.asList("Kept."), rows(main));
        assertEquals(kept.id, ((BookEntry) dao().queryAll().get(0)).id);
        assertTrue(db.bookmarks().queryByReadEntry((BookItem) removed.id).isEmpty());
        assertEquals(1, db.bookmarks().queryByReadEntry((BookItem) kept.id).size());
        assertFalse(contentFile(removed).exists());
        assertTrue(contentFile(kept).exists());
    }

    @Test
    public void editorOpensASmallDocumentWholeSavesItAndDropsItsCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getFilesDir(), "short.txt");
        Files.write(source.toPath(), "A short note.\nSecond line.".getBytes(StandardCharsets.UTF_8));
        ActivityController<TextEditorActivity> controller = Robolectric.buildActivity(TextEditorActivity.class).setup();
        TextEditorActivity editor = controller.get();
        EditText field = editor.findViewById(R.id.editor_text);
        pick(editor, R.id.editor_open, Uri.fromFile(source));
        waitFor(() -> field.getText().length() > 0);
        assertEquals("A short note.\nSecond line.", field.getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.editor_next).getVisibility());
        assertEquals(1, copies(context).length);

        field.setText("A short note, edited.");
        File target = new File(context.getFilesDir(), "saved.txt");
        // The target already holds a longer text, and Documents opens "w" without truncating, so
        // the exact comparison below fails if any of the old text is left.
        Files.write(target.toPath(), "An older and much longer text that was there before.".getBytes(StandardCharsets.UTF_8));
        pick(editor, R.id.editor_save, Uri.parse("content://com.jaldario.ap.vreader.test.files/saved.txt"));
        waitFor(() -> editor.getString(R.string.changes_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A short note, edited.", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // Destroying the editor must remove its cached copy; the wait gives that work time to
        // finish.
        controller.pause().stop().destroy();
        waitFor(() -> copies(context).length == 0);
    }

    @Test
    public void editorAddsAnEditedChunkAsTheWholeDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 29 bytes ahead make the read window, 4 bytes before the second chunk, start inside an "ß".
        StringBuilder text = new StringBuilder("Ein Text zum Vorlesen, lang. ");
        // Each appended sentence has "ü", "ß" and a surrogate-pair emoji, so chunk boundaries fall
        // among multi-byte UTF-8 sequences. The loop stops at 250000 chars or more.
        while (text.length() < 250000) {
            text.append("Grüße aus dem langen Text \uD83D\uDE42. ");
        }
        File source = new File(context.getFilesDir(), "long.txt");
        Files.write(source.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        EditText field = editor.findViewById(R.id.editor_text);
        pick(editor, R.id.editor_open, Uri.fromFile(source));
        waitFor(() -> field.getText().length() > 0);
        editor.findViewById(R.id.editor_next).performClick();
        // The position label reads "0 %" on the first chunk, so a change means the next chunk has
        // loaded. That chunk must be a suffix of the source.
        waitFor(() -> !"0 %".equals(((android.widget.TextView) editor.findViewById(R.id.editor_position)).getText().toString()));
        String shown = field.getText().toString();
        assertTrue(text.toString().endsWith(shown));

        field.setText("The end was replaced.");
        // The expected save is everything before the shown chunk plus the replacement, so the
        // editor must write the whole document rather than only the chunk.
        String whole = text.substring(0, text.length() - shown.length()) + "The end was replaced.";
        File target = new File(context.getFilesDir(), "over.txt");
        Files.copy(source.toPath(), target.toPath());
        pick(editor, R.id.editor_save, Uri.parse("content://com.jaldario.ap.vreader.test.files/over.txt"));
        // Blocks until an empty task queued after the save has run on the editor's executor, which
        // acts as a barrier before the file is read.
        editor.executor.submit(() -> { }).get();
        assertEquals(whole, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        editor.findViewById(R.id.editor_add).performClick();
        waitFor(editor::isFinishing);
        assertEquals(MainActivity.RESULT_TEXT_FILE, shadowOf(editor).getResultCode());
        // The result carries only a file name under the cache directory. The file must hold the
        // same whole document that was saved, not just the edited chunk.
        File saved = new File(context.getCacheDir(), shadowOf(editor).getResultIntent().getStringExtra("text_result_cache_file"));
        assertEquals(whole, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDatabaseOlderThan124GetsItsBookmarksTableOnUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        BookEntry entry = entry("Old", 1.0);
        dao().updateItem(entry);
        SQLiteDatabase db = AppDatabase.getInstance(context).openHelper.getWritableDatabase();
        db.execSQL("drop table bookmarks");
        db.setVersion(123);
        AppDatabase.instance.openHelper.close();
        AppDatabase.instance = null;
        AppDatabase upgraded = AppDatabase.getInstance(context);
        upgraded.bookmarks().saveItem(bookmark(entry, 3));
        assertEquals(1, upgraded.bookmarks().queryByReadEntry((BookItem) entry.id).size());
    }

    @Test
    public void listIsOrderedBySortKeyAndCachedUntilAnUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        TableDao dao = dao();
        BookEntry third = entry("Third", 30.0);
        BookEntry first = entry("First", 10.0);
        BookEntry second = entry("Second", 20.0);
        dao.updateItem(third);
        dao.updateItem(first);
        dao.updateItem(second);
        List items = dao.getItems();
        assertEquals(Arrays.asList("First", "Second", "Third"), titles(items));
        assertSame(items, dao.getItems());

        // Moving Third to order 5.0 puts it first. The ext1 value 123456789012 is larger than
        // Integer.MAX_VALUE, so reading it back checks that no 32-bit cut happens.
        third.order = 5.0;
        third.ext1 = 123456789012L;
        dao.updateItem(third);
        List reloaded = dao.getItems();
        assertNotSame(items, reloaded);
        assertEquals(Arrays.asList("Third", "First", "Second"), titles(reloaded));
        BookEntry read = (BookEntry) dao.findRecord(third.id);
        assertEquals(123456789012L, read.ext1);
        assertEquals(third.contentId, read.contentId);
        assertEquals(3, dao.queryAll().size());
        // Clearing the singleton makes a new AppDatabase read the list again, proving the new
        // order was stored and not just cached.
        AppDatabase.instance = null;
        assertEquals(Arrays.asList("Third", "First", "Second"), titles(AppDatabase.getInstance(context).tableDao().getItems()));
    }

    // ---- helpers ----

    /** Clicks the editor's open or save button and answers the document picker with a Uri. */
    static void pick(TextEditorActivity editor, int button, Uri uri) {
        // Precondition: the click must start an activity for result, otherwise request is null and
        // the next line throws. The picker is answered with RESULT_OK and the Uri as data.
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The editor's local copies of opened documents. */
    static File[] copies(Context context) {
        // Returns null rather than an empty array if the cache directory cannot be listed.
        return context.getCacheDir().listFiles((dir, name) -> name.endsWith(".inps"));
    }

    /**
     * Builds an unsaved entry whose content id is order times 1000, e.g. order 10.0 gives 10000,
     * so distinct orders in these tests give distinct ids.
     */
    static BookEntry entry(String title, double order) {
        BookEntry entry = new BookEntry();
        entry.title = title;
        entry.res = "";
        entry.order = order;
        entry.contentId = new ReadContentId((long) (order * 1000));
        return entry;
    }

    /**
     * Ties the bookmark to the entry through its id, so the entry must already be stored by
     * updateItem or saveItem before this is saved.
     */
    static Bookmark bookmark(BookEntry entry, int charNum) {
        Bookmark bookmark = new Bookmark();
        bookmark.title = "Mark";
        bookmark.type = 1;
        bookmark.charNum = charNum;
        bookmark.readEntry = (BookItem) entry.id;
        return bookmark;
    }

    /**
     * Every item must be a BookEntry; anything else throws ClassCastException.
     */
    static List<String> titles(List items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((BookEntry) items.get(i)).title;
        }
        return Arrays.asList(titles);
    }
}
