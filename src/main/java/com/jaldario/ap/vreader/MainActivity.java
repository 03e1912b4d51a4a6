/*
 * Keeps the reading list in pendingItems and its adapter, and refills it from the database through
 * reload tasks that run on the database's IO executor. Imports and added texts run in order on the
 * single-thread executor. New content arrives from a send intent, the editor result, the document
 * picker or a pasted text, and each path ends in addContentEntry, which writes the text file,
 * saves the row and its bookmarks, then schedules a reload. Playback commands go through
 * sendCommand, which needs serviceBinder connected between onStart and onStop. Service state comes
 * back through four receivers registered in that same window. Removals take rows off the list
 * first and set reloadPaused before the database work runs.
 */
package com.jaldario.ap.vreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.media.session.n_2;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.a_2;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.AdsHelper;
import app.recycler.AdapterState;
import app.ai.AiRequestHandler;
import app.bar.TitleBar;
import app.callback.ActionModeCallback;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.EngagementPrefs;
import app.callback.MainActivityTask;
import app.callback.MainClickAction;
import app.callback.MainOptionClickAction;
import app.callback.MediaLoadCallback;
import app.callback.PlaybackClickListener;
import app.callback.ProgressReceiver;
import app.callback.ReadingListAdapter;
import app.callback.SafeLinearLayoutManager;
import app.callback.SupportClickListener;
import app.callback.TouchCallback;
import app.content.ContentRequest;
import app.dispatch.SwitchTask;
import app.dispatch2.TypedHolder;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.model.book.Bookmark;
import app.model.book.ReadContentId;
import app.format.FormatChecker;
import app.logging.LinkUtils;
import app.rss.RssFeedSource;
import app.rss.RssParser;
import app.services.Services;
import app.store.AppDatabase;
import app.store.TableDao;
import app.ui.PropertyReader;
import app.vreader.tasks.DispatchRunnable;
import pdf.PdfLoader;
import profileinstaller.ProfileInstallerHelper;
import shape.DocLoader;
import ui.ActionGridItem;
import ui.BackgroundTask;

/**
 * The main screen: the reading list, the playback buttons, the add actions (clipboard, text
 * editor, document, AI) and the "more actions" sheet. It follows ReaderService through its
 * broadcasts and sends it commands through the media session. The static helpers do the list's
 * work for the callbacks that hold this screen; the database and parsing steps run on workers.
 */
public class MainActivity extends g.h {
    /** Lock of the reading list, also the "visibility only" bind payload of its rows. */
    public static Object lock = new Object();

    /** Result code with which the text editor returns its text as a cache file. */
    public static final int RESULT_TEXT_FILE = 1152;
    /** The delete tip is shown after an add until it has been seen this many times. */
    public static final int DELETE_TIP_TIMES = 3;

    /** The entries on the list, in list order (BookEntry). */
    public List pendingItems = new LinkedList();
    /**
     * Shows pendingItems and holds the selection that updateActionTitle counts.
     */
    public ReadingListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Built around TouchCallback and attached to recyclerView in onCreate, so drags and swipes on
     * rows reach this screen.
     */
    public AdapterState itemTouchHelper;
    /**
     * Null while no selection mode runs; updateActionTitle then only toggles the row.
     */
    public ActionMode actionMode;
    public ActionMode.Callback selectionListener;
    /**
     * Connected in onStart and disconnected in onStop; sendCommand reads its transport controls,
     * so commands only reach the service in between.
     */
    public MediaLoadCallback serviceBinder;
    public AiRequestHandler onboardingTask;
    /** Starts the text editor; its text comes back as a cache file. */
    public ActivityResultLauncher editorLauncher;
    /** Starts the system document picker; the picked document is imported. */
    public ActivityResultLauncher documentLauncher;
    public ActionGridSheetFragment actionSheet;
    /** Index of the entry being read; the service starts at 0. */
    public int selectedIndex;
    /** Set while a move or a removal is saved, so progress broadcasts leave the list alone. */
    public boolean reloadPaused;
    /** Set while the add actions are shown over the list. */
    public boolean inSelectionMode;
    /**
     * Fallback name for a document whose name cannot be queried, and the name given to PdfLoader.
     */
    public String defaultDocName;
    public Drawable iconDrawable;
    public Drawable alternateIconDrawable;

    public ExtendedFloatingActionButton extendedFab;
    public ExtendedFloatingActionButton exportFabLabel;
    public FloatingActionButton importFab;
    public FloatingActionButton exportFab;
    public FloatingActionButton addFab;
    public View addFabContainer;
    public View removeFabLabel;
    public View importFabLabel;
    public View addFabLabel;

    /** Runs imports and added texts one after another, off the main thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the receivers registered in onStart, so onStop can unregister each exactly once.
     */
    public final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PropertyReader.configure(this);
        defaultDocName = getString(R.string.main_default_doc_name);
        // Each setup step has its own try, so a failure in the toolbar, list, buttons, sheet or
        // ads is logged under its own tag and the rest of the screen is still built.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
            }
        } catch (Exception e) {
            AppLog.instance.logError("maintb", e);
        }
        try {
            adapter = new ReadingListAdapter(this, this);
            adapter.itemListener = new MainOptionClickAction(this, 0);
            recyclerView = findViewById(R.id.reading_list);
            recyclerView.setLayoutManager(new SafeLinearLayoutManager(1));
            recyclerView.setAdapter(adapter);
            itemTouchHelper = new AdapterState(new TouchCallback(this));
            itemTouchHelper.attachToRecyclerView(recyclerView);
            selectionListener = new ActionModeCallback(this);
        } catch (Exception e) {
            AppLog.instance.logError("mainlist", e);
        }
        try {
            bindButtons();
        } catch (Exception e) {
            AppLog.instance.logError("mainbtn", e);
        }
        try {
            actionSheet = ActionGridSheetFragment.attach(this, savedInstanceState);
        } catch (Exception e) {
            AppLog.instance.logError("mainsheet", e);
        }
        // Both launchers are registered here in onCreate because activity result registration must
        // happen before the screen starts.
        editorLauncher = registerForActivityResult(false, result -> addEditorText((a_2) result));
        documentLauncher = registerForActivityResult(true, uri -> importDocument((Uri) uri));
        serviceBinder = new MediaLoadCallback(this, getApplicationContext());
        try {
            onboardingTask = new AiRequestHandler();
            AdsHelper.loadInterstitial(this, onboardingTask);
        } catch (Exception e) {
            AppLog.instance.logError("mainads", e);
        }
        // A recreated screen has handled its intent already.
        if (savedInstanceState == null) {
            // Kind 1 handles the launch intent off the main thread, since a shared document is
            // parsed and saved there.
            executor.execute(new MainActivityTask(this, 1));
        }
    }

    /** Wires the playback buttons and the add actions to their PlaybackClickListener kinds. */
    public final void bindButtons() {
        // The index in this array is the PlaybackClickListener kind: player_next is kind 0,
        // fab_add_main kind 11, player_pause kind 14. The zeros stand for kinds 6 to 10, which
        // this loop skips; kinds 6 to 9 are bound below on the floating buttons.
        int[] ids = {R.id.player_next, R.id.player_prev, R.id.player_forward, R.id.player_rewind,
                R.id.player_open_link, R.id.player_copy_link, 0, 0, 0, 0, 0, R.id.fab_add_main,
                R.id.player_play, R.id.player_stop, R.id.player_pause};
        for (int kind = 0; kind < ids.length; kind++) {
            if (ids[kind] != 0) {
                findViewById(ids[kind]).setOnClickListener(new PlaybackClickListener(this, kind));
            }
        }
        extendedFab = findViewById(R.id.extendedFab);
        exportFabLabel = findViewById(R.id.exportFabLabel);
        importFab = findViewById(R.id.importFab);
        exportFab = findViewById(R.id.exportFab);
        addFab = findViewById(R.id.addFab);
        addFabContainer = findViewById(R.id.addFabContainer);
        removeFabLabel = findViewById(R.id.removeFabLabel);
        importFabLabel = findViewById(R.id.importFabLabel);
        addFabLabel = findViewById(R.id.addFabLabel);
        extendedFab.setOnClickListener(new PlaybackClickListener(this, 6));
        addFab.setOnClickListener(new PlaybackClickListener(this, 7));
        // The export button and its label share kind 8, so tapping either does the same.
        exportFab.setOnClickListener(new PlaybackClickListener(this, 8));
        exportFabLabel.setOnClickListener(new PlaybackClickListener(this, 8));
        importFab.setOnClickListener(new PlaybackClickListener(this, 9));
        findViewById(R.id.more_actions).setOnClickListener(v -> showActions());
    }

    /** Opens the "more actions" sheet, or closes it when it is open. */
    public final void showActions() {
        // Any failure while building the items or handing them to the sheet is logged under
        // mainmore instead of ending the tap with an exception.
        try {
            ArrayList items = new ArrayList();
            items.add(new ActionGridItem(android.R.drawable.ic_menu_preferences, getString(R.string.main_action_settings), new MainOptionClickAction(this, 0)));
            items.add(new ActionGridItem(android.R.drawable.ic_lock_silent_mode_off, getString(R.string.main_action_speech), new MainClickAction(this, 0)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_edit, getString(R.string.main_action_filters), new SupportClickListener(this, 1)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_share, getString(R.string.main_action_share), new MainOptionClickAction(this, 1)));
            items.add(new ActionGridItem(android.R.drawable.btn_star, getString(R.string.main_action_pro), new MainClickAction(this, 2)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_manage, getString(R.string.main_action_subscription), new MainClickAction(this, 1)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_help, getString(R.string.main_action_support), new SupportClickListener(this, 0)));
            // BackgroundTask kind 0 passes the seven items to actionSheet in the order they were
            // added.
            new BackgroundTask(actionSheet, 0, items).run();
        } catch (Exception e) {
            AppLog.instance.logError("mainmore", e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, so the worker task handles the new share
        // rather than the one that first started the screen.
        setIntent(intent);
        executor.execute(new MainActivityTask(this, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered in onStart and removed in onStop, so broadcasts only touch the list while
            // the screen is visible. The ProgressReceiver kind picks the handling: item progress
            // 0, overall progress 3, loading start 2, loading done 1.
            register(this, receivers, new ProgressReceiver(this, 0), "com.jaldario.ap.vreader.reading.item.progress");
            register(this, receivers, new ProgressReceiver(this, 3), "com.jaldario.ap.vreader.reading.progress");
            register(this, receivers, new ProgressReceiver(this, 2), "com.jaldario.ap.vreader.reading.item.loading.start");
            register(this, receivers, new ProgressReceiver(this, 1), "com.jaldario.ap.vreader.reading.item.loading.done");
            serviceBinder.connect();
        } catch (Exception e) {
            AppLog.instance.logError("mainstart", e);
        }
        // Outside the try, so the list is still reloaded on each start even when registering or
        // connecting failed.
        scheduleRefresh(this);
    }

    /** Registers a receiver for one of ReaderService's own broadcasts and keeps it in receivers. */
    public static void register(Context context, List<BroadcastReceiver> receivers, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33 the export flag exists; RECEIVER_NOT_EXPORTED limits these receivers to
        // broadcasts from this app. Older versions take the two-argument call with no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    /** Unregisters the receivers that register kept. */
    public static void unregisterAll(Context context, List<BroadcastReceiver> receivers) {
        for (BroadcastReceiver receiver : receivers) {
            // Unregistering a receiver twice throws, which is why the list is cleared afterwards
            // and each onStop sees only the receivers of its own onStart.
            context.unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Services.getAdsHelper().maybeShowOffers(this);
        } catch (Exception e) {
            AppLog.instance.logError("mainoffers", e);
        }
    }

    @Override
    public void onStop() {
        try {
            unregisterAll(this, receivers);
            // Leaving the app: the service stops unless it is reading aloud.
            if (isFinishing()) {
                sendCommand(this, "my.vreader.service.action.stop_idle", new Bundle());
            }
            // Disconnected last, since the stop command above needs the connection to reach the
            // service.
            serviceBinder.disconnect();
        } catch (Exception e) {
            AppLog.instance.logError("mainstop", e);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued imports finish but rejects new work; a result callback that arrives
        // later fails in execute and is logged by its own try.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the sheet, then leaves the add actions, and only then goes back
        // normally; hideSheet reports whether it consumed the press.
        if (actionSheet != null && actionSheet.hideSheet()) {
            return;
        }
        if (inSelectionMode) {
            hideActions();
            return;
        }
        super.onBackPressed();
    }

    /** Adds the text the editor returned (result RESULT_TEXT_FILE with its cache file name). */
    public final void addEditorText(a_2 result) {
        try {
            // Any other result code, such as a cancelled editor, or a result without data adds
            // nothing.
            if (result.j == RESULT_TEXT_FILE && result.k != null) {
                String name = result.k.getStringExtra("text_result_cache_file");
                if (name != null) {
                    // The editor returns only a file name, resolved here in this app's cache
                    // folder. Kind 6 then picks a loader for that path the way loaderFor does for
                    // names.
                    String path = new File(getCacheDir(), name).getPath();
                    executor.execute(new DispatchRunnable(this, path, 6, false));
                }
            }
        } catch (Exception e) {
            AppLog.instance.logError("editresult", e);
        }
    }

    /** Imports a picked document on the worker (SwitchTask kind 18); a cancelled pick does nothing. */
    public final void importDocument(Uri uri) {
        try {
            if (uri != null) {
                // The loader is chosen from the display name, not the Uri, because a content Uri
                // usually carries no file extension.
                executor.execute(new SwitchTask(this, loaderFor(queryDisplayName(uri)), uri, 18, false));
            }
        } catch (Exception e) {
            AppLog.instance.logError("docresult", e);
        }
    }

    /** Opens the system picker for a document to import. */
    public final void openDocumentPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any type is accepted; loaderFor decides by the name, and unknown names go to the
        // fallback loader.
        intent.setType("*/*");
        documentLauncher.launch(intent);
    }

    /**
     * The loader for a document by its file name, as DispatchRunnable kind 6 picks them for paths:
     * feeds go to RssParser, any other name to kind 6's fallback loader (text, or HTML without its markup).
     */
    public final Object loaderFor(String name) {
        // A null name is taken as empty and falls through to the feed check and the fallback.
        // Locale.ROOT keeps the match independent of the device language, so "Book.EPUB" matches
        // ".epub".
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".pdf")) return new PdfLoader(defaultDocName);
        if (n.endsWith(".epub")) return new TypedHolder('\0', 29);
        // ".doc" does not match a name ending in ".docx", so the two checks cannot catch each
        // other's files.
        if (n.endsWith(".doc")) return new DocLoader(24);
        if (n.endsWith(".docx")) return new AdsHelper(24);
        if (n.endsWith(".odt")) return new AdsHelper(25);
        if (n.endsWith(".rtf")) return new DocLoader(26);
        if (n.endsWith(".fb2")) return new ProfileInstallerHelper(24);
        if (n.endsWith(".txt")) return new ProfileInstallerHelper(25);
        // The feed check runs after all extension checks, so a name ending in a listed extension
        // never reaches RssParser.
        if (FormatChecker.isFeedUrl(n)) return new RssParser();
        return new DocLoader(25);
    }

    /** The display name of a picked or shared document, else the last segment of its Uri. */
    public final String queryDisplayName(Uri uri) {
        // Only the display name column is asked for; try-with-resources closes the cursor and also
        // accepts a null one.
        try (Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A failed query, an empty cursor or a null name falls through to the Uri's own path.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AppLog.instance.logError("dispname", e);
        }
        String last = uri.getLastPathSegment();
        // Example: with no display name and a Uri ending in "/notes.txt" the result is
        // "notes.txt"; a Uri with no path segment gives defaultDocName.
        return last != null ? last : defaultDocName;
    }

    /**
     * Adds what was shared to the app: a document stream is imported, a text or link is handled
     * like a pasted one. Runs on a worker (MainActivityTask kind 1).
     */
    public final void handleSendIntent(Intent intent) {
        try {
            if (intent == null || !Intent.ACTION_SEND.equals(intent.getAction())) {
                return;
            }
            // Handled once: the intent is kept by the screen, so it must not add its text again.
            intent.setAction(null);
            // A stream takes priority when both a stream and a text are present.
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                // Run on the current thread, which is already the worker, so the import finishes
                // before this method returns.
                new SwitchTask(this, loaderFor(queryDisplayName(stream)), stream, 18, false).run();
                return;
            }
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Null or blank text adds nothing.
            if (text != null && !text.trim().isEmpty()) {
                // async is false for the same reason: the text is added on this worker thread.
                handlePath(text, false);
            }
        } catch (Exception e) {
            AppLog.instance.logError("sendintent", e);
        }
    }

    /**
     * Adds a text or a link to the list. A link is loaded by DispatchRunnable
     * kind 6; any other text becomes an entry as it is. With async the work goes to the worker,
     * otherwise it runs on the calling thread.
     */
    public final void handlePath(String text, boolean async) {
        // The trimmed text is both tested as a link and stored, so "  hello  " is added as
        // "hello".
        String t = text.trim();
        Runnable task;
        if (LinkUtils.isLink(t)) {
            task = new DispatchRunnable(this, t, 6, false);
        } else {
            task = () -> addText(t);
        }
        if (async) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    /** Adds a plain text as an entry (kind 0), with the loading indicator shown meanwhile. */
    public final void addText(String text) {
        try {
            // Kind 4 is posted to the UI thread, while the parsing and saving below stay on the
            // calling thread.
            runOnUiThread(new MainActivityTask(this, 4));
            // Runs of whitespace, line breaks included, become one space before truncation, so
            // "Two\n\nlines" gets the title "Two lines".
            String title = source.PropertyReader.truncate(text.replaceAll("\\s+", " "), DocLoader.TITLE_CHARS);
            // Kind 0 marks a plain text entry; its path is empty because there is no source to
            // load it from again.
            addContentEntry(this, new ContentRequest(title, "", text), 0);
        } catch (Exception e) {
            AppLog.instance.logError("addtext", e);
            runOnUiThread(new MainActivityTask(this, 5));
        } finally {
            // finally ends the load whether the add worked or not, so the indicator never stays up
            // after an error.
            scheduleActionRefresh(this);
        }
    }

    /**
     * Parses a document path or link with its loader and adds it as an entry. The loaders share no
     * type: each is an RssFeedSource (fromUrl for a link, else fromString) or a DocLoader (load).
     * Reloadable entries (kind 2) keep a source they can be loaded from again; DispatchRunnable kind 6 passes true. Throws when
     * the document cannot be read, so the caller can report it.
     */
    public final BookEntry scheduleFromDocument(String path, Object loader, boolean reloadable) throws IOException {
        ContentRequest parsed;
        // DocLoader is tested first; every other loader is treated as an RssFeedSource.
        if (loader instanceof DocLoader) {
            parsed = ((DocLoader) loader).load(this, path);
        } else if (DocLoader.isLink(path)) {
            parsed = ((RssFeedSource) loader).fromUrl(this, new java.net.URL(path));
        } else {
            parsed = ((RssFeedSource) loader).fromString(this, path);
        }
        // Kind 2 for reloadable entries, otherwise 1.
        return addContentEntry(this, parsed, reloadable ? 2 : 1);
    }

    /** Leaves the add actions and shows the list again. */
    public final void hideActions() {
        new AppCallbacks(addFab, new SupportClickListener(this, 0)).hideActions();
    }

    /** Asks ReaderService to read the entry at this list position. */
    public final void playItem(int position) {
        Bundle bundle = new Bundle();
        // The service reads the position under this key; sendPlayWithSeek uses the same key and
        // adds a seek.
        bundle.putInt("my.vreader.service.action.play.item.id", position);
        sendCommand(this, "my.vreader.service.package.read", bundle);
    }

    /**
     * Saves a parsed document as a new entry: its text goes to files/content/&lt;contentId&gt;, its
     * chapters become bookmarks, and the list is reloaded. Returns the saved entry.
     */
    public static BookEntry addContentEntry(MainActivity activity, ContentRequest parsed, int kind) throws IOException {
        // The id comes from System.nanoTime and also names the content file.
        ReadContentId contentId = new ReadContentId(System.nanoTime());
        File folder = new File(activity.getFilesDir(), "content");
        // mkdirs creates files/content on the first add; its result is not checked, so a failure
        // surfaces as the FileOutputStream below throwing.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The text is written before the row is saved, so a failed write throws before any
        // database change and no entry points at a missing file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, contentId.toString())), StandardCharsets.UTF_8)) {
            writer.write(parsed.text);
        }
        long now = System.currentTimeMillis();
        BookEntry entry = new BookEntry();
        entry.title = parsed.title;
        entry.res = parsed.path;
        entry.added = now;
        entry.type = kind;
        // order is the time in seconds with a fraction, for example 12,345 ms gives 12.345.
        entry.order = now / 1000.0;
        // ext1 holds the text length in chars, not in bytes.
        entry.ext1 = parsed.text.length();
        entry.contentId = contentId;
        AppDatabase db = AppDatabase.getInstance(activity);
        // The entry is saved before its bookmarks because each bookmark takes entry.id as its
        // readEntry.
        db.tableDao().updateItem(entry);
        for (Object chapter : parsed.bookmarks) {
            Bookmark bookmark = (Bookmark) chapter;
            bookmark.readEntry = (BookItem) entry.id;
            // All bookmarks of one document share the entry's added time.
            bookmark.added = now;
            db.bookmarks().saveItem(bookmark);
        }
        // The reload is queued before the engagement count, so a failure in the count still leaves
        // the new entry on the list.
        scheduleRefresh(activity);
        try {
            EngagementPrefs prefs = EngagementPrefs.getInstance(activity);
            // The count is raised in memory and then stored; apply writes it in the background.
            prefs.addCount += 1L;
            SharedPreferences.Editor editor = EngagementPrefs.getEditor(activity);
            editor.putLong("vreader.user.engagement.add.0", prefs.addCount);
            editor.apply();
            // The delete tip is posted while tipDeleteCount is 0, 1 or 2.
            if (prefs.tipDeleteCount < DELETE_TIP_TIMES) {
                activity.runOnUiThread(new MainActivityTask(activity, 6));
            }
        } catch (Exception e) {
            AppLog.instance.logError("usereng addentry", e);
        }
        return entry;
    }

    /** Deletes an entry and its bookmarks from the database; the caller deletes its text file. */
    public static void deleteEntry(Context context, BookEntry entry) {
        AppDatabase db = AppDatabase.getInstance(context);
        TableDao dao = db.tableDao();
        dao.deleteById((BookItem) entry.id);
        // The list cache would still hold the deleted row.
        dao.cachedItems = null;
        // Bookmarks are found by the entry's id, so they are removed together with it.
        db.bookmarks().deleteByReadEntry((BookItem) entry.id);
    }

    /** Takes the entries off the list now and deletes them on the database worker. */
    public static void removeItemsOnSwipe(MainActivity activity, ArrayList entries) {
        // Set before the list changes, so a progress broadcast cannot reload the removed rows from
        // the database before the delete runs.
        activity.reloadPaused = true;
        // The rows leave the screen at once; the database delete follows on its IO executor with
        // DispatchRunnable kind 7.
        activity.pendingItems.removeAll(entries);
        activity.adapter.notifyDataSetChanged();
        // The user guide shows again once the last entry is removed.
        activity.findViewById(R.id.user_guide).setVisibility(activity.pendingItems.isEmpty() ? View.VISIBLE : View.GONE);
        AppDatabase.getInstance(activity).getIoExecutor().execute(new DispatchRunnable(activity.adapter, entries, 7, false));
    }

    /** Reloads the list from the database on its worker. */
    public static void scheduleRefresh(MainActivity activity) {
        // Kind 0 reads the entries on the database's IO executor, not on the import worker.
        AppDatabase.getInstance(activity).getIoExecutor().execute(new MainActivityTask(activity, 0));
    }

    /** Ends a load: hides the loading indicator and reloads the list. */
    public static void scheduleActionRefresh(MainActivity activity) {
        // The indicator is hidden on the UI thread before the reload is queued.
        activity.runOnUiThread(new MainActivityTask(activity, 3));
        scheduleRefresh(activity);
    }

    /** Shows the sentence being read under the list; an empty text hides it. */
    public static void updateEmptyState(MainActivity activity, String text) {
        TextView view = activity.findViewById(R.id.empty_list_text);
        view.setText(text);
        // The text stays hidden while the add actions are shown, even when it is not empty.
        boolean hidden = text == null || text.isEmpty() || activity.inSelectionMode;
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /** Selects or unselects the entry at the position and shows the count in the action mode. */
    public static void updateActionTitle(MainActivity activity, int position) {
        // The row is toggled even when no action mode runs.
        activity.adapter.toggleSelection(position);
        ActionMode mode = activity.actionMode;
        if (mode == null) {
            return;
        }
        int count = activity.adapter.selectedItems.size();
        // Unselecting the last row ends the mode instead of showing a count of 0; with 3 rows
        // selected the title is main_selected_count formatted with 3.
        if (count == 0) {
            mode.finish();
            return;
        }
        mode.setTitle(activity.getString(R.string.main_selected_count, count));
        mode.invalidate();
    }

    /**
     * Starts a screen of this app by its class, with no extras.
     */
    public static void openActivity(MainActivity activity, Class screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Opens the store's page for managing the subscription. */
    public static void showManageSubscription(MainActivity activity) {
        // The query names the subscription and this app's package, so the store opens on that
        // item.
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=vreader_pro_subscription&package=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Asks ReaderService to read the entry at a position from a percent of it. */
    public static void sendPlayWithSeek(MainActivity activity, int position, int progress) {
        Bundle bundle = new Bundle();
        bundle.putInt("my.vreader.service.action.play.item.id", position);
        // progress is a percent of the entry, passed on as given.
        bundle.putInt("my.vreader.service.action.play.item.progress.seek", progress);
        sendCommand(activity, "my.vreader.service.package.read", bundle);
    }

    /** Asks ReaderService to load these entries again from their source (BookItem list). */
    public static void sendReloadItems(MainActivity activity, List items) {
        Bundle bundle = new Bundle();
        // The entries travel as the ids that ids builds.
        bundle.putLongArray("my.vreader.service.reload.items", ids(items));
        sendCommand(activity, "my.vreader.service.reload", bundle);
    }

    /** Asks ReaderService to split these entries again (BookItem list). */
    public static void sendRefreshItems(MainActivity activity, List items) {
        Bundle bundle = new Bundle();
        bundle.putLongArray("my.vreader.service.split.refresh.items", ids(items));
        sendCommand(activity, "my.vreader.service.split.refresh", bundle);
    }

    /**
     * Maps each BookItem to its value in list order: items holding 4 and 9 give {4, 9}. An item of
     * another type throws ClassCastException, and an empty list gives an empty array.
     */
    public static long[] ids(List items) {
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((BookItem) items.get(i)).value;
        }
        return ids;
    }

    /** Sends a session command; nothing is sent while the service is not connected. */
    public static void sendCommand(MainActivity activity, String action, Bundle bundle) {
        // Null while serviceBinder is not connected; the command is then dropped, not queued.
        n_2 controls = activity.serviceBinder.getTransportControls();
        if (controls != null) {
            controls.b(action, bundle);
        }
    }
}
