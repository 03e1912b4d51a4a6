/*
 * Drives the app's import paths end to end under Robolectric and checks the entries that result.
 * setUp resets singletons, binds the reader service, registers the Documents provider and starts
 * the main screen. Each test then feeds a document through the file picker, the splash screen or a
 * pasted link served by a local HttpServer. settle waits for the screen's executor and the
 * database executor and runs the main looper. The outcome is read back from the database's items,
 * the saved content file and the reading list's TextViews. The static NAMES map and the
 * opened/closed counters are shared between provide and the provider.
 */
package com.jaldario.ap.vreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model.book.BookEntry;
import app.store.AppDatabase;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubWriter;

/**
 * Importing documents and web pages: the main screen's "add from file" action opens the system
 * picker, the picked document (a content Uri of a document provider, as the picker returns) is
 * read by the loader of its extension and becomes a new entry; a document opened with the app
 * comes through the splash screen the same way; a pasted link is fetched from a page the test
 * serves on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportDocumentsTest {
    /**
     * Both setUp's provider registration and provide's Uris use this authority, so a content Uri
     * built on it reaches Documents.
     */
    static final String AUTHORITY = "com.jaldario.ap.vreader.test.documents";

    /**
     * The picker's document provider: names the test's documents by id. Their bytes are handed to
     * the resolver (registerInputStreamSupplier), as Robolectric cannot close a provider's file
     * descriptors on this JVM; an unknown id is a missing document.
     */
    public static final class Documents extends ContentProvider {
        /**
         * Keyed by the document id in the Uri's last segment ("1", "2", …), valued by display
         * name. It is static, so it survives between tests and is cleared in setUp.
         */
        static final Map<String, String> NAMES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only DISPLAY_NAME is offered, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            // An unknown id leaves the cursor with no rows rather than returning null.
            if (NAMES.containsKey(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {NAMES.get(uri.getLastPathSegment())});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Never hands out a descriptor; every openFile call fails with FileNotFoundException
            // naming the Uri.
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any document.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity main;
    private HttpServer server;
    /** Streams of the provided documents that the app opened and closed. */
    private final AtomicInteger opened = new AtomicInteger();
    private final AtomicInteger closed = new AtomicInteger();

    @Before
    public void setUp() {
        // Reset comes first, before the service, provider or activity can touch a stale singleton.
        Host.reset();
        // The service is bound before the main screen is built, so a bind made during its setup
        // finds the registered binder.
        Host.bindReaderService();
        Documents.NAMES.clear();
        Robolectric.setupContentProvider(Documents.class, AUTHORITY);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets startup work on the executors and main thread finish before a test begins.
        settle();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stops with no delay for running exchanges; server is set only by tests that serve
            // pages.
            server.stop(0);
        }
    }

    // --- one test per format, each through the picker ---

    @Test
    public void txt() throws Exception {
        BookEntry e = pick("notes.txt", bytes("Buy bread and milk.\nCall the harbour office at noon.\n"));
        // The whole text, trailing newline included, is expected as the title too.
        assertEquals("Buy bread and milk.\nCall the harbour office at noon.\n", e.title);
        assertEquals("Buy bread and milk.\nCall the harbour office at noon.\n", text(e));
        // res holds the display name from the provider's query, not the content Uri.
        assertEquals("notes.txt", e.res);
    }

    @Test
    public void fb2() throws Exception {
        BookEntry e = pick("tale.fb2", bytes("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<FictionBook xmlns=\"http://www.gribuser.ru/xml/fictionbook/2.0\"><description><title-info>"
                + "<book-title>The Lighthouse Keeper</book-title></title-info></description>"
                + "<body><section><p>The lamp was lit at dusk.</p><p>Ships passed safely.</p></section></body></FictionBook>"));
        assertEquals("The Lighthouse Keeper", e.title);
        // Each paragraph comes out followed by one space, so the text ends with a space.
        assertEquals("The lamp was lit at dusk. Ships passed safely. ", text(e));
        assertEquals(opened.get(), closed.get());
    }

    @Test
    public void html() throws Exception {
        BookEntry e = pick("page.html", bytes("<!DOCTYPE html><html><head><title>Tide &amp; Weather</title>"
                + "<style>p{color:red}</style></head><body><h1>Tuesday</h1><p>High tide at <b>six</b>.</p>"
                + "<script>var x = 1;</script></body></html>"));
        assertEquals("Tide & Weather", e.title);
        String text = text(e);
        assertTrue(text, text.contains("Tuesday") && text.contains("High tide at six."));
        // Markup, the style rule and the script body must all be dropped from the text.
        assertFalse(text, text.contains("<") || text.contains("color") || text.contains("var x"));
    }

    @Test
    public void rssAndAtomFeeds() throws Exception {
        BookEntry e = pick("feed.xml", bytes("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
                + "<title>Port News</title><item><title>New pier opens</title>"
                + "<description>&lt;p&gt;The pier opens on Monday.&lt;/p&gt;</description>"
                + "<link>http://news.invalid/pier?ref=rss</link></item></channel></rss>"));
        assertEquals("Port News", e.title);
        // Each item is expected as a tab, its title, a newline, its description with the escaped
        // tags removed, a newline, and its link without the "?ref=rss" query, ending in U+2029.
        assertTrue(text(e), text(e).contains("\tNew pier opens\nThe pier opens on Monday.\nhttp://news.invalid/pier\u2029"));

        pickUri(provide("blog.atom", bytes("<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<title>Harbour Blog</title><entry><title>Boats painted</title>"
                + "<link rel=\"alternate\" href=\"http://blog.invalid/boats\"/><summary>All blue now.</summary></entry></feed>")));
        BookEntry atom = (BookEntry) entries().get(0);
        // After the second pick there are two entries in no guaranteed order, so the Atom one is
        // chosen by its res name.
        atom = atom.res.equals("blog.atom") ? atom : (BookEntry) entries().get(1);
        assertEquals("Harbour Blog", atom.title);
        assertTrue(text(atom), text(atom).contains("\tBoats painted\nAll blue now.\nhttp://blog.invalid/boats\u2029"));
    }

    @Test
    public void epub() throws Exception {
        Book book = new Book();
        book.getMetadata().addTitle("Sea Stories");
        book.addSection("The Storm", new Resource(bytes("<html><body><p>Waves rose high.</p></body></html>"), "storm.html"));
        book.addSection("The Calm", new Resource(bytes("<html><body><p>The sea lay still.</p></body></html>"), "calm.html"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new EpubWriter().write(book, out);

        BookEntry e = pick("stories.epub", out.toByteArray());
        assertEquals("Sea Stories", e.title);
        String text = text(e);
        // The text is expected to open with the book title followed by the first section title.
        assertTrue(text, text.startsWith("Sea Stories The Storm "));
        assertTrue(text, text.contains("Waves rose high.") && text.indexOf("The Calm") > text.indexOf("Waves rose high."));
        assertTrue(text, text.contains("The sea lay still."));
        // Its chapters become the entry's bookmarks.
        List marks = AppDatabase.getInstance(main).bookmarks().queryByReadEntry((app.model.book.BookItem) e.id);
        // Two sections, so two bookmarks.
        assertEquals(2, marks.size());
    }

    @Test
    public void docx() throws Exception {
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        BookEntry e = pick("report.docx", zip("word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document " + w
                + "><w:body><w:p><w:r><w:t>Harbour report</w:t></w:r></w:p><w:p><w:r><w:t>Ships came in.</w:t></w:r></w:p>"
                + "</w:body></w:document>"));
        // Title and text are the same: the paragraphs joined, each followed by one space.
        assertEquals("Harbour report Ships came in. ", e.title);
        assertEquals("Harbour report Ships came in. ", text(e));
    }

    @Test
    public void odt() throws Exception {
        String ns = "xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" "
                + "xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"";
        BookEntry e = pick("minutes.odt", zip("content.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content "
                + ns + "><office:body><office:text><text:h>Meeting minutes</text:h><text:p>All members came.</text:p>"
                + "</office:text></office:body></office:document-content>"));
        // Heading and paragraph are expected to be joined the same way as docx paragraphs.
        assertEquals("Meeting minutes All members came. ", e.title);
        assertEquals("Meeting minutes All members came. ", text(e));
    }

    @Test
    public void rtf() throws Exception {
        BookEntry e = pick("letter.rtf", bytes("{\\rtf1\\ansi\\ansicpg1252\\deff0{\\fonttbl{\\f0 Arial;}}"
                + "{\\info{\\title Hidden}}\\f0 Dear friend,\\par The boat is ready.\\par}"));
        // The \info title "Hidden" must not become the title; each \par becomes a newline, with
        // none after the last.
        assertEquals("Dear friend,\nThe boat is ready.", e.title);
        assertEquals("Dear friend,\nThe boat is ready.", text(e));
    }

    @Test
    public void doc() throws Exception {
        BookEntry e = pick("log.doc", word97("Harbour log\rShips came in at noon.\r"));
        // The '\r' paragraph ends become '\n', and the last one is dropped.
        assertEquals("Harbour log\nShips came in at noon.", e.title);
        assertEquals("Harbour log\nShips came in at noon.", text(e));
    }

    @Test
    public void pdf() throws Exception {
        BookEntry e = pick("paper.pdf", pdfBytes("Fishing Rules", "Nets must be dry."));
        // The title comes from the PDF's document information, while the text holds only the
        // page's line.
        assertEquals("Fishing Rules", e.title);
        assertEquals("Nets must be dry.", text(e));
    }

    @Test
    public void otherExtensionGoesToTheFallbackLoader() throws Exception {
        BookEntry e = pick("readme.md", bytes("# Knots\nThe bowline holds."));
        assertEquals("# Knots\nThe bowline holds.", e.title);
        assertEquals("# Knots\nThe bowline holds.", text(e));
    }

    // --- the other ways in ---

    @Test
    public void documentOpenedWithTheAppComesThroughTheSplash() throws Exception {
        // The document is provided before the splash starts, so its Uri is readable when the app
        // opens it.
        Uri uri = provide("opened.txt", bytes("Opened from a file manager."));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain")
                .setClassName("com.jaldario.ap.vreader", "com.jaldario.ap.vreader.SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // The splash forwards from a thread of its own.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // main is replaced so that settle and the helpers below look at the screen built from the
        // forwarded intent.
        main = opened;
        settle();
        BookEntry e = only();
        assertEquals("Opened from a file manager.\n", e.title);
        assertEquals("opened.txt", e.res);
        assertTrue(shownTexts().contains("Opened from a file manager.\n"));
    }

    @Test
    public void pastedLinkIsFetchedWhileTheSpinnerShows() throws Exception {
        // asked is released when the server gets the request, and answer holds the response back
        // until the test counts it down. This keeps the fetch in flight while the spinner is
        // checked.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        String link = serve("/story.html", "text/html; charset=utf-8",
                bytes("<html><head><title>Night Ferry</title></head><body><p>The ferry left late.</p></body></html>"),
                asked, answer);
        paste(link);
        assertTrue(asked.await(20, TimeUnit.SECONDS));
        // Runs main-thread work that shows the spinner, while the server still withholds the page.
        Host.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_progress).getVisibility());
        answer.countDown();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.loading_progress).getVisibility());

        BookEntry e = only();
        assertEquals("Night Ferry", e.title);
        assertEquals("The ferry left late.", text(e));
        // res is the pasted link itself, unlike picked documents, whose res is the display name.
        assertEquals(link, e.res);
        assertEquals(2, e.type);
        assertTrue(shownTexts().contains("Night Ferry"));
    }

    @Test
    public void linksToFeedsAndDocumentsUseTheirLoaders() throws Exception {
        // Both pages share the one server started by the first serve call, each under its own
        // path; null latches answer at once.
        paste(serve("/rss", "application/rss+xml", bytes("<rss><channel><title>Coast Feed</title>"
                + "<item><title>Storm warning</title><description>Stay in port.</description><link>x</link></item>"
                + "</channel></rss>"), null, null));
        settle();
        paste(serve("/rules.pdf", "application/pdf", pdfBytes("Fishing Rules", "Nets must be dry."), null, null));
        settle();
        List<String> titles = new ArrayList<>();
        for (Object o : entries()) {
            titles.add(((BookEntry) o).title);
        }
        assertTrue(titles.toString(), titles.contains("Coast Feed") && titles.contains("Fishing Rules"));
        // Exactly two entries, one per link, with no extra entries.
        assertEquals(2, titles.size());
    }

    // --- failed loads add nothing and say so ---

    @Test
    public void brokenDocumentShowsTheErrorToastAndAddsNothing() throws Exception {
        // The bytes are named as a PDF but are not one, so the PDF loader is expected to fail.
        pickUri(provide("broken.pdf", bytes("this is no pdf")));
        assertEquals(main.getString(R.string.load_document_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, entries().size());
        // A failed load must still hide the spinner.
        assertEquals(View.GONE, main.findViewById(R.id.loading_progress).getVisibility());
    }

    /** A document that vanished before it was read gets its own message. */
    @Test
    public void missingDocumentShowsTheNotFoundToast() throws Exception {
        // Id 99 was never put in NAMES and has no stream supplier, so the provider's query finds
        // nothing.
        pickUri(Uri.parse("content://" + AUTHORITY + "/document/99"));
        assertEquals(main.getString(R.string.file_not_found_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, entries().size());
    }

    @Test
    public void failedLinkShowsTheWebErrorToastAndAddsNothing() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // A 404 sent with length -1 has no body; the exchange is closed right away.
            x.sendResponseHeaders(404, -1);
            x.close();
        });
        server.start();
        paste("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.html");
        settle();
        assertEquals(main.getString(R.string.web_import_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, entries().size());
    }

    // --- helpers ---

    /** Picks a document with the main screen's "add from file" action and returns the entry it adds. */
    private BookEntry pick(String name, byte[] data) throws Exception {
        pickUri(provide(name, data));
        BookEntry e = only();
        // The new entry's title must also appear among the reading list's texts.
        assertTrue(shownTexts().toString(), shownTexts().contains(e.title));
        return e;
    }

    /** Opens the add actions, clicks "add from file" and answers the picker with the Uri. */
    private void pickUri(Uri uri) {
        // The add-actions button must be clicked first to open the import action.
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.importFab).performClick();
        // Takes the picker intent off the queue; null means the click started no activity for a
        // result.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Answers the picker as a successful pick with the Uri as data, then settle lets the
        // import run.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** Puts a document behind the test's document provider; the Uri carries an id, not the name. */
    private Uri provide(String name, byte[] data) {
        // Ids go 1, 2, … within a test, because NAMES starts empty and nothing is removed; the
        // second document in rssAndAtomFeeds, for example, gets "2".
        String id = String.valueOf(Documents.NAMES.size() + 1);
        Documents.NAMES.put(id, name);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/document/" + id);
        // Each read of the Uri gets a fresh stream over the same bytes, starting at the beginning,
        // and counts one open.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            opened.incrementAndGet();
            return new ByteArrayInputStream(data) {
                @Override
                public void close() {
                    closed.incrementAndGet();
                }
            };
        });
        return uri;
    }

    /** Copies the link to the clipboard and pastes it with the add actions' paste button. */
    private void paste(String link) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link must be on the clipboard before the paste button is clicked.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        main.findViewById(R.id.fab_add_main).performClick();
        main.findViewById(R.id.addFab).performClick();
    }

    /**
     * Serves one page on 127.0.0.1; with latches, the answer waits until the test lets it go.
     */
    private String serve(String path, String type, byte[] body, CountDownLatch asked, CountDownLatch answer) throws IOException {
        // The server is created on the first call, on a free port (0), and later calls add paths
        // to it.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext(path, x -> {
            try {
                // asked and answer are passed together or both as null, so answer is never null
                // here.
                if (asked != null) {
                    asked.countDown();
                    // If not released within 20 s, the page is still sent after the wait.
                    answer.await(20, TimeUnit.SECONDS);
                }
                x.getResponseHeaders().set("Content-Type", type);
                // The Content-Length is the body size, so the whole body is written before the
                // stream closes.
                x.sendResponseHeaders(200, body.length);
                try (OutputStream out = x.getResponseBody()) {
                    out.write(body);
                }
            } catch (InterruptedException e) {
                // If interrupted while held back, the exchange is closed with no response.
                x.close();
            }
        });
        // Built with the actual port the server bound to.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits for the screen's import worker and the database worker, then runs the main thread. */
    private void settle() {
        try {
            // Three rounds, because work that finishes on one executor may queue more on the other
            // or on the main thread, and the next round lets that run too.
            for (int i = 0; i < 3; i++) {
                // Waits until an empty task submitted now has run on the screen's executor; a 30 s
                // timeout fails the test.
                main.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
                AppDatabase.getInstance(main).getIoExecutor().submit(() -> { }).get(30, TimeUnit.SECONDS);
                Host.idle(100);
            }
        } catch (Exception e) {
            // Timeouts and task failures become assertion failures.
            throw new AssertionError(e);
        }
    }

    private List entries() {
        // The items are copied into a new list; the raw type is used as is.
        return new ArrayList(AppDatabase.getInstance(main).tableDao().getItems());
    }

    private BookEntry only() {
        List list = entries();
        assertEquals(1, list.size());
        return (BookEntry) list.get(0);
    }

    /** The text saved for the entry (files/content/&lt;contentId&gt;). */
    private String text(BookEntry e) throws IOException {
        // Reads files/content/<contentId> as UTF-8; a missing file throws IOException.
        return new String(Files.readAllBytes(new File(main.getFilesDir(), "content/" + e.contentId).toPath()), StandardCharsets.UTF_8);
    }

    /** The texts the reading list shows. */
    private List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.reading_list), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Depth-first in child order; a TextView is taken as a leaf even if it is a subclass such
        // as a Button.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One stored entry with the given name holding the UTF-8 content.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(bytes(content));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] pdfBytes(String title, String line) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                // The line is placed 72 points from the left and 700 points up from the bottom of
                // the page.
                content.newLineAtOffset(72, 700);
                content.showText(line);
                content.endText();
            }
            // The title goes only into the document information, not onto the page.
            doc.getDocumentInformation().setTitle(title);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A minimal Word 97 document (MS-DOC): an OLE2 file (POI's POIFS) with a WordDocument stream
     * (the file information block, the text as one 8-bit piece, one paragraph-properties page) and
     * a 1Table stream (piece table, paragraph bin table, empty style sheet and font table, zeroed
     * document properties). Paragraphs end with '\r'.
     */
    private static byte[] word97(String text) throws IOException {
        // One byte per character, so n is both the character count and the byte length.
        byte[] chars = text.getBytes(StandardCharsets.ISO_8859_1);
        int n = chars.length;
        // The text starts at byte 1024 of the 2048-byte stream, so it must stay under 512 bytes to
        // end before the page at 1536.
        int fcText = 1024;
        // All multi-byte fields are written little-endian at absolute offsets.
        ByteBuffer main = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
        // FibBase: wIdent, nFib 193 (Word 97), fWhichTblStm|fExtChar, nFibBack, fcMin, fcMac
        main.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1).putShort(10, (short) 0x1200)
                .putShort(12, (short) 0xBF).putInt(24, fcText).putInt(28, fcText + n);
        // csw, cslw, cbMac, ccpText, cbRgFcLcb
        main.putShort(32, (short) 14).putShort(62, (short) 22).putInt(64, 2048).putInt(76, n).putShort(152, (short) 0x5D);
        // fc/lcb pairs: Stshf, PlcfBtePapx, SttbfFfn, Dop, Clx
        int[][] fcLcb = {{1, 64, 20}, {13, 32, 12}, {15, 96, 4}, {31, 128, 544}, {33, 704, 21}};
        for (int[] p : fcLcb) {
            // Pair i goes at 154 + 8·i and 158 + 8·i; for the Clx (33) that is 418 and 422,
            // pointing at table offset 704, length 21.
            main.putInt(154 + 8 * p[0], p[1]).putInt(158 + 8 * p[0], p[2]);
        }
        main.position(fcText);
        // Writes the text from 1024 to 1024 + n.
        main.put(chars);
        // PAPX page 3 (offset 1536): one run over the text; its PAPX (at word 240) is style 0.
        main.putInt(1536, fcText).putInt(1540, fcText + n).put(1544, (byte) 240).put(1536 + 481, (byte) 1)
                .put(1536 + 511, (byte) 1);
        // The table stream is 1024 bytes, which covers the largest range it must hold (704 + 21 =
        // 725).
        ByteBuffer table = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        // Fills the PlcfBtePapx range (offset 32, 12 bytes): the text's start and end, then page
        // 3, and 3 × 512 = 1536 is where the PAPX page was written.
        table.putInt(32, fcText).putInt(36, fcText + n).putInt(40, 3);
        // Both values fall within the Stshf range, 64 to 84.
        table.putShort(64, (short) 18).putShort(68, (short) 10);
        // Writes the piece table inside the Clx range, 704 to 725, with its one piece covering
        // characters 0 to n.
        table.put(704, (byte) 2).putInt(705, 16).putInt(709, 0).putInt(713, n).putInt(719, (fcText * 2) | 0x40000000);
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.createDocument(new ByteArrayInputStream(main.array()), "WordDocument");
            fs.createDocument(new ByteArrayInputStream(table.array()), "1Table");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The two named streams are written out together as one OLE2 file.
            fs.writeFilesystem(out);
            return out.toByteArray();
        }
    }
}
