/*
 * Robolectric tests that drive ReaderService from the outside and check what the test
 * text-to-speech engine spoke and what the database and content files hold afterwards. The outside
 * callers are a framework MediaBrowser, the service's onSearch, the voice search screen and
 * session commands. Each test first stores entries with addEntry, which writes the text under
 * files/content and a row through the table DAO, and only then binds the service through Host. The
 * refresh tests get their pages from a local HttpServer that serve builds on first use and that
 * answers from the shared pages map, so each test decides what a source returns. tearDown stops
 * that server. Results show up later, so the tests poll with Host.waitFor or run queued work with
 * Host.idle between steps.
 */
package com.jaldario.ap.vreader;

import static com.jaldario.ap.vreader.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.v_2;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.vreader.ui.VoiceSearchActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.model.book.BookEntry;
import app.model.book.ReadContentId;
import app.store.AppDatabase;
import media.ListUpdater;

/**
 * Issue 11: the media browser other apps connect to (root, the reading list as playable items,
 * play by media id), the browser search and voice search ("play &lt;title&gt;"), and the refresh
 * of web and feed entries from their source (before reading from the start, and by the list's
 * re-process action). Pages and feeds are served from 127.0.0.1 by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserSearchRefreshTest {
    /**
     * getRoot must return exactly this string, and the first test compares the two as plain text.
     */
    private static final String ROOT_ID = "VR_MEDIA_SESSION_BROWSER_ROOT_ID";
    /**
     * The refresh tests expect the one paragraph of this page to be both spoken and written to the
     * entry's content file, in place of the old text.
     */
    private static final String NEW_PAGE =
            "<html><head><title>News</title></head><body><p>The new page text is here.</p></body></html>";

    private Application app;
    private HttpServer server;
    /**
     * Maps a request path to a page body. The server's handler reads it on every request, so serve
     * can add paths after the server is already running. A null body makes the handler answer with
     * status 500.
     */
    private final Map<String, String> pages = new HashMap<>();

    @Before
    public void setUp() {
        // Host is reset before every test, and each test binds its own service after it has stored
        // its entries.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The server exists only if the test called serve, so tests without pages leave it null.
        // stop(0) does not wait for open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    // --- job 1: media browser ---

    @Test
    public void mediaBrowserListsTheEntriesAndPlaysOneById() throws Exception {
        // addEntry sets order from the time an entry is added, so "Second text" comes after "First
        // text" and is expected at queue position 1.
        addEntry("First text", "first.txt", 1, "The first text is here.");
        addEntry("Second text", "second.txt", 1, "The second text is read now.");
        ReaderService service = Host.bindReaderService();
        MediaBrowser browser = connect();
        assertEquals(ROOT_ID, browser.getRoot());

        // The root has exactly one browsable child, titled with R.string.queue. Its media id is
        // then used as the parent id that lists the entries.
        List<MediaBrowser.MediaItem> top = children(browser, browser.getRoot());
        assertEquals(1, top.size());
        assertTrue(top.get(0).isBrowsable());
        assertEquals(app.getString(R.string.queue), top.get(0).getDescription().getTitle().toString());

        List<MediaBrowser.MediaItem> queue = children(browser, top.get(0).getMediaId());
        assertEquals(2, queue.size());
        // Each entry appears as a playable item, with the entry's title as the item's title and
        // its res as the subtitle.
        assertTrue(queue.get(1).isPlayable());
        assertEquals("Second text", queue.get(1).getDescription().getTitle().toString());
        assertEquals("second.txt", queue.get(1).getDescription().getSubtitle().toString());

        // The play request arrives through the framework session callback, as it would from
        // another app's controller. It carries the media id that the browser returned for the
        // second item.
        systemDelivers(service, "onPlayFromMediaId", queue.get(1).getMediaId());
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);
        waitFor(() -> tts.getLastSpokenText() != null);
        // currentIndex 1 shows that the media id was mapped back to the second list position. The
        // spoken text is that entry's file content.
        assertEquals(1, service.currentIndex);
        assertEquals("The second text is read now.", tts.getLastSpokenText());
    }

    @Test
    public void mediaBrowserAnswersUnknownIdsWithNothing() throws Exception {
        addEntry("First text", "first.txt", 1, "The first text is here.");
        ReaderService service = Host.bindReaderService();
        MediaBrowser browser = connect();

        // children also counts onError as loaded, so an empty list here covers both an empty
        // answer and an error answer.
        assertTrue(children(browser, "no such folder").isEmpty());

        // This id matches no entry. After idling, nothing has been spoken and currentIndex is
        // still ReaderService.NONE.
        systemDelivers(service, "onPlayFromMediaId", "987654");
        Host.idle(500);
        assertNull(shadowOf(service.textReader.tts).getLastSpokenText());
        assertEquals(ReaderService.NONE, service.currentIndex);
    }

    // --- job 2: search and voice search ---

    @Test
    public void searchListsTheMatchingEntries() throws Exception {
        addEntry("Moby Dick", "moby.txt", 1, "Call me Ishmael.");
        addEntry("Whale notes", "notes-on-MOBY.txt", 1, "Notes.");
        addEntry("War and Peace", "war.txt", 1, "Well, Prince.");
        ReaderService service = Host.bindReaderService();

        // onSearch delivers its result into sent, which stays null until a result arrives, so
        // waitFor polls for it.
        ListUpdater result = new ListUpdater(null);
        // "moby" matches "Moby Dick" by its title and "Whale notes" by its res
        // "notes-on-MOBY.txt", so the case of the letters is ignored. "War and Peace" matches
        // neither. The two matches are expected in list order.
        service.onSearch("moby", null, result);
        waitFor(() -> result.sent != null);
        assertEquals(2, result.sent.size());
        MediaBrowserCompat$MediaItem first = (MediaBrowserCompat$MediaItem) result.sent.get(0);
        MediaBrowserCompat$MediaItem second = (MediaBrowserCompat$MediaItem) result.sent.get(1);
        assertEquals("Moby Dick", first.k.mTitle.toString());
        assertEquals("Whale notes", second.k.mTitle.toString());
        // A search hit is returned as a playable item, not as a browsable one.
        assertEquals(MediaBrowserCompat$MediaItem.FLAG_PLAYABLE, second.flags);

        ListUpdater none = new ListUpdater(null);
        // When nothing matches, the result is an empty list and not null, so the waitFor above
        // still ends.
        service.onSearch("tolstoy", null, none);
        waitFor(() -> none.sent != null);
        assertTrue(none.sent.isEmpty());
    }

    @Test
    public void voiceSearchPlaysTheMatchingEntry() throws Exception {
        addEntry("Moby Dick", "moby.txt", 1, "Call me Ishmael.");
        addEntry("War and Peace", "war.txt", 1, "Well, Prince, so Genoa and Lucca.");
        ReaderService service = Host.bindReaderService();

        // The query is in lower case and the title is "War and Peace", so voice search also
        // ignores case. The matched entry is at list position 1.
        VoiceSearchActivity screen = voiceSearch("war and peace");
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);
        waitFor(() -> tts.getLastSpokenText() != null);
        assertEquals(1, service.currentIndex);
        assertEquals("Well, Prince, so Genoa and Lucca.", tts.getLastSpokenText());
        // Once the request is handed on, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voiceSearchMatchesTheSourceAndPlaysNothingWithoutMatch() throws Exception {
        addEntry("Moby Dick", "moby.txt", 1, "Call me Ishmael.");
        // The title "Chapter one" does not match the query, so the later hit on "War and Peace"
        // can only come from this res path.
        addEntry("Chapter one", "tolstoy/war and peace.txt", 1, "Well, Prince.");
        ReaderService service = Host.bindReaderService();
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);

        // Without a match the screen still finishes, and nothing is spoken.
        VoiceSearchActivity nothing = voiceSearch("anna karenina");
        Host.idle(500);
        assertTrue(nothing.isFinishing());
        assertNull(tts.getLastSpokenText());

        voiceSearch("War and Peace");
        waitFor(() -> tts.getLastSpokenText() != null);
        assertEquals(1, service.currentIndex);
        assertEquals("Well, Prince.", tts.getLastSpokenText());
    }

    // --- job 3: refresh and reload ---

    @Test
    public void webEntryIsRefreshedBeforeReadingFromItsStart() throws Exception {
        // The entry keeps the old text in its file and has the served link as its res, so any
        // newer text can only come from the server.
        String url = serve("/news.html", NEW_PAGE);
        BookEntry entry = addEntry("News", url, 2, "The old page text.");
        // Both the refresh setting and the network are set up before the service is bound.
        refreshSettingOn();
        online();
        ReaderService service = Host.bindReaderService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling gives the reading list time to fill its rows before the first row is clicked.
        Host.idle(1000);

        RecyclerView list = main.findViewById(R.id.reading_list);
        // Clicking the first row reads the entry from its start. progress was never set, so the
        // page is fetched first and the new text is what gets spoken.
        list.getChildAt(0).performClick();
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);
        waitFor(() -> tts.getLastSpokenText() != null);
        assertEquals("The new page text is here.", tts.getLastSpokenText());
        // The refreshed text is also written over the entry's content file.
        assertTrue(text(entry).contains("The new page text is here."));
    }

    @Test
    public void reprocessActionReloadsTheEntryAndReadingGoesOnWithTheNewText() throws Exception {
        String url = serve("/news.html", NEW_PAGE);
        BookEntry entry = addEntry("News", url, 2, "The old page text. Second sentence of the old text.");
        // progress 1 of size 2 puts the entry midway. Only the stored row carries these values, so
        // updateItem has to run.
        entry.progress = 1;
        entry.size = 2;
        AppDatabase.getInstance(app).tableDao().updateItem(entry);
        // refreshSettingOn is not called here. The reload comes only from the action, regardless
        // of the setting.
        online();
        ReaderService service = Host.bindReaderService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(1000);

        RecyclerView list = main.findViewById(R.id.reading_list);
        // A long click opens the action mode, whose menu must show the reprocess item for this
        // entry.
        list.getChildAt(0).performLongClick();
        Host.idle(200);
        MenuItem reprocess = main.actionMode.getMenu().findItem(R.id.action_vector_transform);
        assertTrue(reprocess.isVisible());
        main.actionMode.getMenu().performIdentifierAction(R.id.action_vector_transform, 0);
        Host.idle(200);
        // Running the action closes the action mode, which leaves main.actionMode null.
        assertNull(main.actionMode);
        // After the reload, progress is back to 0 and the file holds only the new page: none of
        // the old sentences, which contain "old", are left.
        waitFor(() -> progressOf(entry) == 0);
        assertTrue(text(entry).contains("The new page text is here."));
        assertFalse(text(entry).contains("old"));

        // The next click reads from the start, and what it reads is the reloaded text.
        list.getChildAt(0).performClick();
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);
        waitFor(() -> tts.getLastSpokenText() != null);
        assertEquals("The new page text is here.", tts.getLastSpokenText());
    }

    @Test
    public void refreshAtStartTakesFeedsAndKeepsTheOldTextMidwayOrWhenThePageFails() throws Exception {
        // The feed has a single item. The test expects both its title and its description to reach
        // the entry.
        String feed = serve("/site/feed.xml", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
                + "<title>Site</title><item><title>Fresh item</title>"
                + "<description>The fresh item is read.</description><link>http://127.0.0.1/a</link></item>"
                + "</channel></rss>");
        // A null body makes the handler answer 500 for this path, which plays a page that fails.
        String broken = serve("/gone.html", null);
        String page = serve("/news.html", NEW_PAGE);
        BookEntry feedEntry = addEntry("Site", feed, 2, "An old feed item.");
        BookEntry brokenEntry = addEntry("Gone", broken, 2, "The kept text of a gone page.");
        // The entries are added in this order, so they sit at list positions 0, 1 and 2.
        BookEntry midway = addEntry("News", page, 2, "The old page text. Second sentence of the old text.");
        midway.progress = 1;
        midway.size = 2;
        AppDatabase.getInstance(app).tableDao().updateItem(midway);
        refreshSettingOn();
        online();
        ReaderService service = Host.bindReaderService();
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);

        // Reading position 0 from its start refreshes the feed entry. The spoken text contains the
        // item title, and the file holds the item's description.
        play(service, 0);
        // getLastSpokenText is already set after the first play, so each play waits for the spoken
        // list to grow by one instead.
        waitFor(() -> tts.getSpokenTextList().size() == 1);
        assertTrue(tts.getLastSpokenText(), tts.getLastSpokenText().contains("Fresh item"));
        assertTrue(text(feedEntry).contains("The fresh item is read."));

        // The page answers 500, so the kept text is spoken and stays in the file unchanged.
        play(service, 1);
        waitFor(() -> tts.getSpokenTextList().size() == 2);
        assertEquals("The kept text of a gone page.", tts.getLastSpokenText());
        assertEquals("The kept text of a gone page.", text(brokenEntry));

        // The entry is midway (progress 1), so it is not refreshed even with the setting on.
        // Reading goes on at sentence 1 of the old text, the second sentence.
        play(service, 2);
        waitFor(() -> tts.getSpokenTextList().size() == 3);
        assertEquals("Second sentence of the old text.", tts.getLastSpokenText());
        assertTrue(text(midway).startsWith("The old page text."));
    }

    @Test
    public void reloadWhileOfflineLeavesTheEntryAsItWas() throws Exception {
        String url = serve("/news.html", NEW_PAGE);
        BookEntry entry = addEntry("News", url, 2, "The old page text. Second sentence of the old text.");
        entry.progress = 1;
        entry.size = 2;
        AppDatabase.getInstance(app).tableDao().updateItem(entry);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network the device is offline, and the reload command should change
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReaderService service = Host.bindReaderService();

        Bundle extras = new Bundle();
        // The reload command takes entry ids (id.value) in a long array, while play takes a list
        // position.
        extras.putLongArray("my.vreader.service.reload.items", new long[] {entry.id.value});
        new B_2(app, service.sessionToken).w().b("my.vreader.service.reload", extras);
        // Nothing changes in this case, so there is nothing to poll for. The test waits a fixed
        // time, idling before and after, and then checks that the entry is as before.
        Host.idle(200);
        Thread.sleep(500);
        Host.idle(200);
        assertEquals(1, progressOf(entry));
        assertTrue(text(entry).startsWith("The old page text."));
    }

    @Test
    public void splitRefreshRebuildsTheSplitOfAReadEntry() throws Exception {
        BookEntry entry = addEntry("Notes", "notes.txt", 1, "The first wording.");
        ReaderService service = Host.bindReaderService();
        ShadowTextToSpeech tts = shadowOf(service.textReader.tts);
        play(service, 0);
        waitFor(() -> tts.getSpokenTextList().size() == 1);
        assertEquals("The first wording.", tts.getLastSpokenText());

        // The content file is overwritten directly, without going through the service.
        Files.write(new File(new File(app.getFilesDir(), "content"), entry.contentId.toString()).toPath(),
                "The second wording.".getBytes(StandardCharsets.UTF_8));
        // The second play still speaks the first wording. What the service made from the file
        // before is kept until a split refresh is requested.
        play(service, 0);
        waitFor(() -> tts.getSpokenTextList().size() == 2);
        assertEquals("The first wording.", tts.getLastSpokenText());

        Bundle extras = new Bundle();
        // The split refresh command takes entry ids, like the reload command.
        extras.putLongArray("my.vreader.service.split.refresh.items", new long[] {entry.id.value});
        new B_2(app, service.sessionToken).w().b("my.vreader.service.split.refresh", extras);
        Host.idle(200);
        // After the split refresh, reading the same position speaks the new file content.
        play(service, 0);
        waitFor(() -> tts.getSpokenTextList().size() == 3);
        assertEquals("The second wording.", tts.getLastSpokenText());
    }

    // --- helpers ---

    /** Stores an entry with its text in files/content, as the add paths do. */
    private BookEntry addEntry(String title, String res, int type, String text) throws Exception {
        // nanoTime gives each entry in a run its own content id, and the id's toString is also the
        // name of its file.
        ReadContentId contentId = new ReadContentId(System.nanoTime());
        File folder = new File(app.getFilesDir(), "content");
        // mkdirs does nothing if the folder already exists, so every call can make it safely.
        folder.mkdirs();
        Files.write(new File(folder, contentId.toString()).toPath(), text.getBytes(StandardCharsets.UTF_8));
        BookEntry entry = new BookEntry();
        entry.title = title;
        entry.res = res;
        entry.type = type;
        entry.added = System.currentTimeMillis();
        // order is the added time in seconds as a double. For example, added at 5000 ms gives
        // order 5.0. Entries added later get a larger order, unless two are added in the same
        // millisecond, in which case their order is equal.
        entry.order = entry.added / 1000.0;
        // ext1 is text.length(), a count of UTF-16 chars and not of the UTF-8 bytes written to the
        // file.
        entry.ext1 = text.length();
        entry.contentId = contentId;
        AppDatabase.getInstance(app).tableDao().updateItem(entry);
        return entry;
    }

    /**
     * Reads the file as it is now, so the asserts see whatever a refresh or reload wrote to it.
     */
    private String text(BookEntry entry) throws Exception {
        File file = new File(new File(app.getFilesDir(), "content"), entry.contentId.toString());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private int progressOf(BookEntry entry) {
        // The row is read fresh from the DAO, because the test's own BookEntry object does not
        // change when the service updates the record.
        return ((BookEntry) AppDatabase.getInstance(app).tableDao().findRecord(entry.id)).progress;
    }

    /** Serves body at path from 127.0.0.1 (null answers 500); returns its link. */
    private String serve(String path, String body) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port. The link returned below reads that port
            // back from getAddress().
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String page = pages.get(exchange.getRequestURI().getPath());
                // A path that is not in the map and a path stored with a null body both get the
                // body "error" with status 500.
                byte[] bytes = (page != null ? page : "error").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                // The body length is sent with the headers, so the whole byte array must then be
                // written before the exchange is closed.
                exchange.sendResponseHeaders(page != null ? 200 : 500, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }
        // A later serve call for the same path replaces that path's body.
        pages.put(path, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The user's setting "refresh web pages before reading". */
    private void refreshSettingOn() {
        // commit writes the setting synchronously, so it is already in place when the service is
        // bound afterwards.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("configuration.read.web.refresh", true).commit();
    }

    /** The device is online on Wi-Fi. */
    private void online() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active one, which is what the refresh and reload
        // paths look for.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Asks the service to read the entry at a list position, as MainActivity.playItem does. */
    private void play(ReaderService service, int position) {
        Bundle extras = new Bundle();
        // The extra holds a list position, not an entry id, even though its key ends in "id".
        extras.putInt("my.vreader.service.action.play.item.id", position);
        new B_2(app, service.sessionToken).w().b("my.vreader.service.package.read", extras);
    }

    /** Connects a media browser of another app to ReaderService. */
    private MediaBrowser connect() {
        // A one-element array lets the anonymous callback set a flag that this method reads
        // afterwards.
        boolean[] connected = new boolean[1];
        MediaBrowser browser = new MediaBrowser(app, new ComponentName(app, ReaderService.class),
                new MediaBrowser.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connected[0] = true;
                    }
                }, null);
        browser.connect();
        // Idling lets the connection finish. If onConnected was never called, the assert fails the
        // test here.
        Host.idle(200);
        assertTrue(connected[0]);
        return browser;
    }

    /**
     * Subscribes, waits until the children are loaded or onError is called, and then unsubscribes,
     * so a later call with the same parent id makes a fresh subscription.
     */
    private List<MediaBrowser.MediaItem> children(MediaBrowser browser, String parentId) throws Exception {
        List<MediaBrowser.MediaItem> items = new ArrayList<>();
        boolean[] loaded = new boolean[1];
        browser.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowser.MediaItem> children) {
                items.addAll(children);
                loaded[0] = true;
            }

            @Override
            public void onError(String id) {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        browser.unsubscribe(parentId);
        return items;
    }

    /**
     * Does the system's part for a controller of another app: hands its command to the session's
     * framework callback stub, as the session service does (Robolectric has none).
     */
    private static void systemDelivers(ReaderService service, String command, String arg) throws Exception {
        // Gets the framework MediaSession from the service's session, then reads its private
        // mCbStub field by reflection.
        MediaSession session = ((v_2) service.mediaSession.k).a;
        Field field = MediaSession.class.getDeclaredField("mCbStub");
        field.setAccessible(true);
        Object stub = field.get(session);
        // The method is looked up by name with the parameters (String, int, int, String, Bundle).
        // The first three get fixed values, and arg goes in the fourth place.
        stub.getClass().getMethod(command, String.class, int.class, int.class, String.class, Bundle.class)
                .invoke(stub, "com.example.car", 1, 1000, arg, new Bundle());
    }

    /** Starts the voice search screen with a "play ..." request, as the assistant does. */
    private VoiceSearchActivity voiceSearch(String query) {
        // The action and SearchManager.QUERY carry the spoken request, and setClassName sends it
        // straight to VoiceSearchActivity.
        Intent intent = new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH")
                .setClassName(app, VoiceSearchActivity.class.getName())
                .putExtra(SearchManager.QUERY, query);
        VoiceSearchActivity screen = Robolectric.buildActivity(VoiceSearchActivity.class, intent).setup().get();
        // Idling lets the screen handle the request before the tests check isFinishing or what was
        // spoken.
        Host.idle(200);
        return screen;
    }
}
