/*
 * Drives the details screen. onCreate wires the views and the action sheet and starts loading
 * every entry on a worker; onStart registers two progress broadcasts and connects the media
 * session, and onStop undoes both. The static helpers below touch views, so they must run on the
 * UI thread. showCurrentItem finds the entry in entries, so itemId is only valid once the list has
 * loaded. Database work runs on plain threads and posts results back with runOnUiThread.
 */
package com.jaldario.ap.vreader;

import android.content.BroadcastReceiver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.bar.TitleBar;
import app.callback.AppLog;
import app.callback.BookTask;
import app.callback.DetailsBookmarkTask;
import app.callback.DetailsClickHandler;
import app.callback.DialogClickListener;
import app.callback.MediaLoadCallback;
import app.callback.PopupTouchListener;
import app.callback.ProgressReceiver2;
import app.callback.SafeLinearLayoutManager;
import app.callback.SeekBarHandler;
import app.callback.SettingsLauncher;
import app.core.ObjectHolder;
import app.model.Record;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.store.AppDatabase;
import app.store.TableDao;
import app.ui.PropertyReader;
import ui.ActionGridItem;
import ui.BackgroundTask;
import ui.ItemAdapter;

/**
 * Details of the entry being read: its title, progress (a seek bar that seeks in it), the sentence
 * being read, the transport buttons and the entry's bookmarks. It follows ReaderService through
 * its broadcasts (ProgressReceiver2) and talks to it through the media session. Its "more
 * actions" sheet holds the screen's own action-grid handlers (DetailsBookmarkTask, SettingsLauncher,
 * ObjectHolder) and the delete of the entry shown (BookTask).
 */
public class DetailsActivity extends g.h {

    /** All entries of the list, in list order (BookEntry), indexed like the service's items. */
    public List entries = new ArrayList();
    /** Bookmarks of the entry shown (Bookmark). */
    public List bookmarks = new LinkedList();
    /** Index of the entry being read, as last broadcast, or -1. */
    public int currentItemId = -1;
    /** Index of the entry shown, in which the seek bar seeks. */
    public int itemId;
    /** The entry's row, as loaded by BookTask. */
    public Record bookRecord;
    /** The media session host. */
    public MediaLoadCallback mediaHost;
    /**
     * Built with this activity; showCurrentItem notifies it after replacing bookmarks.
     */
    public ItemAdapter bookmarkAdapter;
    public Drawable markedIcon;
    public Drawable defaultIcon;
    /**
     * Null when attaching failed in onCreate, which onBackPressed checks before asking it to hide.
     */
    public ActionGridSheetFragment actionSheet;
    /**
     * The receivers registered in onStart, kept so that onStop unregisters exactly those.
     */
    public final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        PropertyReader.configure(this);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("dettb", e);
        }
        try {
            // Each handler's kind is its button's index in this array, so index 0 goes with
            // details_copy_link and 7 with details_rewind; reordering the array changes what every
            // button does.
            int[] buttons = {R.id.details_copy_link, R.id.details_play, R.id.details_stop, R.id.details_pause,
                    R.id.details_next, R.id.details_prev, R.id.details_forward, R.id.details_rewind};
            for (int i = 0; i < buttons.length; i++) {
                findViewById(buttons[i]).setOnClickListener(new DetailsClickHandler(this, i));
            }
            ((SeekBar) findViewById(R.id.details_seek)).setOnSeekBarChangeListener(new SeekBarHandler(this, 2));
            findViewById(R.id.details_title).setOnTouchListener(new PopupTouchListener(0, this));
            findViewById(R.id.details_show_bookmarks).setOnClickListener(v -> toggleBookmarks());
            findViewById(R.id.details_add_bookmark).setOnClickListener(v -> showBookmarkDialog());
            findViewById(R.id.details_more).setOnClickListener(v -> showActions());
            bookmarkAdapter = new ItemAdapter(this, this);
            RecyclerView list = findViewById(R.id.content_details_bookmarks);
            list.setLayoutManager(new SafeLinearLayoutManager(1));
            list.setAdapter(bookmarkAdapter);
        } catch (Exception e) {
            AppLog.instance.logError("detviews", e);
        }
        try {
            actionSheet = ActionGridSheetFragment.attach(this, savedInstanceState);
        } catch (Exception e) {
            AppLog.instance.logError("detsheet", e);
        }
        // Created once here; onStart connects it each time the screen becomes visible, and onStop
        // disconnects it.
        mediaHost = new MediaLoadCallback(this, this);
        // The list is read off the UI thread. Until that finishes, entries is the empty list the
        // field started with, so showCurrentItem would set itemId to -1.
        new Thread(this::loadEntries).start();
    }

    /** Opens the "more actions" sheet, or closes it when it is open. */
    public final void showActions() {
        try {
            // The item list is rebuilt on every tap, so the labels and the handlers bound to this
            // activity are always fresh.
            ArrayList items = new ArrayList();
            items.add(new ActionGridItem(android.R.drawable.ic_menu_view, getString(R.string.details_action_panel), new DetailsBookmarkTask(this, 0)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_add, getString(R.string.details_add_bookmark), new DetailsBookmarkTask(this, 1)));
            items.add(new ActionGridItem(android.R.drawable.ic_lock_silent_mode_off, getString(R.string.main_action_speech), new SettingsLauncher(this, 0)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_preferences, getString(R.string.main_action_settings), new SettingsLauncher(this, 1)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_edit, getString(R.string.main_action_filters), new ObjectHolder(0, this)));
            items.add(new ActionGridItem(android.R.drawable.ic_menu_delete, getString(R.string.details_action_delete), this::deleteShown));
            // run() is called directly here, on the UI thread, not on a new thread.
            new BackgroundTask(actionSheet, 0, items).run();
        } catch (Exception e) {
            AppLog.instance.logError("detmore", e);
        }
    }

    /** Deletes the entry shown on a worker (BookTask 1: its row, bookmarks and text), then closes. */
    public final void deleteShown() {
        // itemId starts at 0 and becomes -1 when the current entry is not in entries, so this one
        // bounds check covers both a list that has not loaded and an unknown entry.
        if (itemId < 0 || itemId >= entries.size()) {
            return;
        }
        // The entry is read on the UI thread before the worker starts, so a later change to itemId
        // does not change what gets deleted.
        BookEntry entry = (BookEntry) entries.get(itemId);
        new Thread(() -> {
            new BookTask(this, entry, 1).run();
            // finish must run on the UI thread, so it is posted there after the delete returns.
            runOnUiThread(this::finish);
        }).start();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open sheet; the screen only closes when hideSheet reports
        // it hid nothing.
        if (actionSheet != null && actionSheet.hideSheet()) {
            return;
        }
        super.onBackPressed();
    }

    /** Loads the list on a worker; the service then tells which entry is read. */
    public final void loadEntries() {
        try {
            TableDao dao = AppDatabase.getInstance(this).tableDao();
            // Takes a copy of the DAO's items and swaps it in with one assignment. On failure,
            // entries keeps its previous value, which on the first load is the empty list.
            entries = new ArrayList(dao.getItems());
        } catch (Exception e) {
            AppLog.instance.logError("detload", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered in onStart and removed in onStop, so progress is only followed while the
            // screen is visible. Kind 0 receives the per-item broadcast and kind 1 the overall
            // progress.
            MainActivity.register(this, receivers, new ProgressReceiver2(this, 0), "com.jaldario.ap.vreader.reading.item.progress");
            MainActivity.register(this, receivers, new ProgressReceiver2(this, 1), "com.jaldario.ap.vreader.reading.progress");
            mediaHost.connect();
        } catch (Exception e) {
            AppLog.instance.logError("detstart", e);
        }
    }

    @Override
    public void onStop() {
        try {
            // Undoes onStart before super.onStop runs.
            MainActivity.unregisterAll(this, receivers);
            mediaHost.disconnect();
        } catch (Exception e) {
            AppLog.instance.logError("detstop", e);
        }
        super.onStop();
    }

    /** Shows or hides the bookmark list. */
    public final void toggleBookmarks() {
        View list = findViewById(R.id.content_details_bookmarks);
        // Toggles between VISIBLE and GONE; a list that is INVISIBLE becomes VISIBLE.
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks for a bookmark title; DialogClickListener kind 0 sends it to the service, which marks
     * the place being read.
     */
    public final void showBookmarkDialog() {
        // The EditText is passed to the OK listener so that it can read the typed title when OK is
        // pressed.
        EditText input = new EditText(this);
        input.setHint(R.string.details_bookmark_hint);
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.details_add_bookmark)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, input, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Deletes an entry and its bookmarks; the caller deletes its text file. */
    public static void deleteBook(DetailsActivity activity, BookEntry entry) {
        // Delegates to MainActivity so that both screens delete entries the same way.
        MainActivity.deleteEntry(activity, entry);
    }

    /** Shows how far the entry is read, on the seek bar and as a percent. */
    public static void updateProgress(DetailsActivity activity, BookEntry entry) {
        // A negative liveProgress means there is no live value, so the stored progress is used
        // instead. Progress is a fraction from 0 to 1: 0.4567 sets the bar to 45 and shows "45.67
        // %". String.format uses the default locale, so the decimal separator may be a comma.
        float progress = entry.liveProgress >= 0.0F ? entry.liveProgress : entry.getProgress();
        ((SeekBar) activity.findViewById(R.id.details_seek)).setProgress((int) (progress * 100.0F));
        ((TextView) activity.findViewById(R.id.details_percent)).setText(String.format("%.2f %%", progress * 100.0F));
    }

    /** Shows an entry as the one read, and loads its bookmarks on a worker. */
    public static void showCurrentItem(DetailsActivity activity, BookEntry entry) {
        // indexOf depends on BookEntry equality; an entry that is not in entries gives -1, which
        // deleteShown rejects.
        activity.itemId = activity.entries.indexOf(entry);
        ((TextView) activity.findViewById(R.id.details_title)).setText(entry.title);
        updateProgress(activity, entry);
        new Thread(() -> {
            try {
                // Bookmarks are queried by the entry's id on a worker; the list and the adapter
                // are only touched on the UI thread.
                List marks = AppDatabase.getInstance(activity).bookmarks().queryByReadEntry((BookItem) entry.id);
                activity.runOnUiThread(() -> {
                    // The list is replaced and the adapter notified in the same UI-thread
                    // runnable, so the adapter never sees a change it was not told about.
                    activity.bookmarks = marks;
                    activity.bookmarkAdapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                AppLog.instance.logError("detbookm", e);
            }
        }).start();
    }

    /** Shows the sentence being read and the bookmark that comes next, if any. */
    public static void showProgressText(DetailsActivity activity, String text, String bookmark) {
        ((TextView) activity.findViewById(R.id.details_progress_text)).setText(text);
        TextView mark = activity.findViewById(R.id.details_bookmark_text);
        // A null bookmark is shown as empty text.
        mark.setText(bookmark == null ? "" : bookmark);
        // Both null and empty hide the view, so a blank line takes no space.
        mark.setVisibility(bookmark == null || bookmark.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
