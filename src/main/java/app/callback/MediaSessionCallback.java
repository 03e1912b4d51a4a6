/*
 * Turns media session commands into work on ReaderService. These commands are custom actions named
 * by strings with a Bundle, stepping an entry's progress forward or back, pause, play, play by id
 * or by title, play at a position, skip, previous entry and stop. Several handlers read the entry
 * list fresh from AppDatabase and set the service's shared currentIndex to a position in that list
 * before playing. Steps that change the current entry stop speech first and then request audio
 * focus. Without focus they only set playPending, which AudioFocusListener checks on the next
 * focus gain.
 */
package app.callback;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.t_2;

import com.jaldario.ap.vreader.ReaderService;
import app.speech.SpeechController;
import app.dispatch.DispatchRunnable;
import app.store.AppDatabase;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.text.PropertyReader;

import java.util.ArrayList;
import java.util.List;

public final class MediaSessionCallback extends t_2 {
    public final ReaderService service;

    public MediaSessionCallback(ReaderService service) {
        super();
        this.service = service;
    }

    /**
     * Dispatches a custom action string to the matching service call; an unknown string reaches
     * only the final progress publish. Any exception, including a null extras for an action that
     * reads it, is logged under one tag and skips that publish.
     */
    @Override
    public final void b(String action, Bundle extras) {
        ReaderService svc = this.service;
        try {
            if (action.equals("my.vreader.service.settings.changed")) {
                try {
                    // voiceApplied is cleared before startPlayback, so the restart runs with the
                    // flag false. The inner catch keeps a failure here from skipping the progress
                    // publish at the end.
                    svc.textReader.voiceApplied = false;
                    svc.startPlayback();
                } catch (Exception err) {
                    AppLog.instance.logError("updspeechsettings", err);
                }
            } else if (action.equals("my.vreader.service.action.pause_reload")) {
                B_2 mediaSession = svc.mediaSession;
                ((B_2) mediaSession.l).w().a.pause();
                // After the pause, currentIndex goes back to 0, so the next play starts from the
                // first stored entry.
                svc.currentIndex = 0;
            } else if (action.equals("my.vreader.service.action.state")) {
                String progressText = svc.progressText;
                // Item progress is republished only once some progress text exists; before that,
                // only the overall publish at the end runs.
                if (progressText != null) {
                    svc.publishItemProgress(svc.progress, progressText, svc.progressBookmark);
                }
            } else if (action.equals("my.vreader.service.package.read")) {
                // The entry index defaults to 0 when the bundle lacks it. A missing seek key
                // returns -1 and fails the >= 0 test, so a percent wins over a bookmark, and a
                // bookmark wins over a plain start. Example: percent 40 with bookmark 1200 plays
                // at 40 percent and ignores the bookmark.
                svc.currentIndex = extras.getInt("my.vreader.service.action.play.item.id", 0);
                int playItemProgressSeek = extras.getInt("my.vreader.service.action.play.item.progress.seek", -1);
                if (playItemProgressSeek >= 0) {
                    int progressPercent = extras.getInt("my.vreader.service.action.play.item.progress.seek");
                    ReaderService.playAtPercent(svc, progressPercent);
                } else {
                    long bookmarkLong = extras.getLong("my.vreader.service.action.play.item.bookmark.seek", -1L);
                    if (bookmarkLong >= 0) {
                        long bookmarkSeek = extras.getLong("my.vreader.service.action.play.item.bookmark.seek", -1L);
                        ReaderService.playAtBookmark(svc, bookmarkSeek);
                    } else {
                        svc.startPlayback();
                    }
                }
            } else if (action.equals("my.vreader.service.create.bookmark")) {
                String bookmarkTitle = extras.getString("my.vreader.service.create.bookmark.title");
                ReaderService.addBookmark(svc, bookmarkTitle);
            } else if (action.equals("my.vreader.service.stop")) {
                svc.stopSpeaking();
            } else if (action.equals("my.vreader.service.action.stop")) {
                svc.stopService();
            } else if (action.equals("my.vreader.service.action.stop_idle")) {
                try {
                    boolean speaking = svc.textReader.speaking;
                    // The service stops only while the reader is not speaking, so this check never
                    // cuts off speech in progress.
                    if (!speaking) {
                        svc.stopService();
                    }
                } catch (Exception err) {
                    AppLog.instance.logError("stop if not speak", err);
                }
            } else if (action.equals("my.vreader.service.split.refresh")) {
                // A missing items array skips the refresh without any log.
                if (extras.getLongArray("my.vreader.service.split.refresh.items") != null) {
                    long[] itemsArr = extras.getLongArray("my.vreader.service.split.refresh.items");
                    ReaderService.refreshSplits(svc, itemsArr);
                }
            } else if (action.equals("my.vreader.service.reload")) {
                long[] reloadItems = extras.getLongArray("my.vreader.service.reload.items");
                if (reloadItems != null) {
                    long[] rebuildItems = extras.getLongArray("my.vreader.service.reload.items");
                    try {
                        SpeechController reader = svc.textReader;
                        // The rebuild is queued on the reader's executor, so this handler returns
                        // without waiting for it; only a failure to queue it is caught here.
                        reader.getExecutor().execute(new DispatchRunnable(reader, rebuildItems, 4, false));
                    } catch (Exception err) {
                        AppLog.instance.logError("refreshsplit", err);
                    }
                }
            }
            // Runs for every action string, known or not, that got here without throwing, so
            // observers see overall progress after each command.
            svc.publishReadingProgress();
        } catch (Exception err) {
            AppLog.instance.logError("oncust", err);
        }
    }

    /**
     * Moves the current entry one part forward and saves it through the DAO, unless progress
     * already equals size. Example: progress 4 of size 5 becomes 5, but at 5 of 5 nothing is
     * saved, and the entry's metadata and notification are still refreshed. An index at or past
     * the list size does nothing at all, not even stop speech.
     */
    @Override
    public final void c() {
        ReaderService svc = this.service;
        try {
            AppDatabase db = AppDatabase.getInstance(svc);
            ArrayList items = (ArrayList) db.tableDao().getItems();
            if (items.size() > svc.currentIndex) {
                // Speech stops first, so the part being spoken ends before the new position is
                // saved and published.
                svc.stopSpeaking();
                Object item = items.get(svc.currentIndex);
                BookEntry current = (BookEntry) item;
                int progress = current.progress;
                int readLength = current.size;
                if (progress < readLength) {
                    current.progress = progress + 1;
                    AppDatabase.getInstance(svc).tableDao().updateItem(current);
                    svc.publishItemProgress(current.getProgress(), "", "");
                }
                // When audio focus is not granted, only the pending flag is set, and metadata and
                // notification are left as they are.
                boolean hasFocus = svc.requestAudioFocus();
                if (hasFocus) {
                    svc.updateMetadata(current);
                    svc.notifyNewRead(current);
                } else {
                    svc.playPending = true;
                }
            }
        } catch (Exception err) {
            AppLog.instance.logError("forward", err);
        }
    }

    /**
     * Clearing playPending before pausing means a later focus gain will not resume playback.
     */
    @Override
    public final void d() {
        ReaderService svc = this.service;
        svc.playPending = false;
        svc.pausePlayback();
        svc.abandonAudioFocus();
    }

    /**
     * Plays from the current index as it stands, with no list lookup or bounds check here.
     */
    @Override
    public final void e() {
        ReaderService svc = this.service;
        svc.startPlayback();
    }

    /**
     * Finds the entry whose BookItem value, written as text, equals itemId, makes its list
     * position current and plays it. Example: a value of 17 matches "17" but not "017". With no
     * match, nothing changes and nothing plays. A null itemId never matches, because equals on a
     * String returns false for null.
     */
    @Override
    public final void f(String itemId) {
        ReaderService svc = this.service;
        try {
            AppDatabase db = AppDatabase.getInstance(svc);
            ArrayList items = (ArrayList) db.tableDao().getItems();
            BookEntry target;
            Object itemRaw;
            BookItem bookItem;
            String idText;
            int index = 0;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                itemRaw = items.get(i);
                target = (BookEntry) itemRaw;
                bookItem = (BookItem) target.id;
                idText = "" + bookItem.value;
                if (idText.equals(itemId)) {
                    svc.currentIndex = index;
                    svc.startPlayback();
                    return;
                }
                index++;
            }
        } catch (Exception err) {
            AppLog.instance.logException("pmid", err);
        }
    }

    /**
     * Plays the first entry whose title, or else whose res text, PropertyReader.matches against
     * the query. Within one entry the title is checked first, but list order decides between
     * entries. Example: if entry 0 matches by res and entry 1 by title, entry 0 plays.
     */
    @Override
    public final void g(String title) {
        ReaderService svc = this.service;
        try {
            AppDatabase db = AppDatabase.getInstance(svc);
            ArrayList items = (ArrayList) db.tableDao().getItems();
            int index = 0;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                Object itemRaw = items.get(i);
                BookEntry target = (BookEntry) itemRaw;
                String entryTitle = target.title;
                boolean matchByTitle = PropertyReader.matches(entryTitle, title);
                if (matchByTitle) {
                    svc.currentIndex = index;
                    svc.startPlayback();
                    return;
                }
                String description = target.res;
                boolean matchByDescription = PropertyReader.matches(description, title);
                if (matchByDescription) {
                    svc.currentIndex = index;
                    svc.startPlayback();
                    return;
                }
                index++;
            }
        } catch (Exception err) {
            AppLog.instance.logError("playsearch", err);
        }
    }

    /**
     * Mirror of c: progress steps back one part and stops at 0. Example: 3 becomes 2, while 0
     * stays 0 and is not saved, yet the entry's metadata and notification are still refreshed.
     */
    @Override
    public final void h() {
        ReaderService svc = this.service;
        try {
            AppDatabase db = AppDatabase.getInstance(svc);
            ArrayList items = (ArrayList) db.tableDao().getItems();
            if (items.size() > svc.currentIndex) {
                svc.stopSpeaking();
                Object item = items.get(svc.currentIndex);
                BookEntry current = (BookEntry) item;
                int progress = current.progress;
                if (progress > 0) {
                    current.progress = progress - 1;
                    AppDatabase.getInstance(svc).tableDao().updateItem(current);
                    svc.publishItemProgress(current.getProgress(), "", "");
                }
                boolean hasFocus = svc.requestAudioFocus();
                if (hasFocus) {
                    svc.updateMetadata(current);
                    svc.notifyNewRead(current);
                } else {
                    svc.playPending = true;
                }
            }
        } catch (Exception err) {
            AppLog.instance.logError("rewind", err);
        }
    }

    /**
     * Passes the requested position straight to playAtTime; a failure there is logged rather than
     * reaching the session.
     */
    @Override
    public final void i(long readPosition) {
        ReaderService svc = this.service;
        try {
            ReaderService.playAtTime(svc, readPosition);
        } catch (Exception err) {
            AppLog.instance.logError("playpsms", err);
        }
    }

    /**
     * Unlike the other handlers this one has no catch, so an exception from skipToNext goes to the
     * caller.
     */
    @Override
    public final void j() {
        ReaderService svc = this.service;
        ReaderService.skipToNext(svc);
    }

    /**
     * Steps back to the previous entry; at index 0 it only stops speaking. Example: from index 2
     * it moves to 1. If entry 1 has progress 6 of size 6 it restarts at 0; otherwise it keeps its
     * saved progress.
     */
    @Override
    public final void k() {
        ReaderService service = this.service;
        try {
            service.stopSpeaking();
            int currentIndex = service.currentIndex;
            boolean hasPrev = false;
            if (currentIndex > 0) {
                service.currentIndex = currentIndex - 1;
                AppDatabase db = AppDatabase.getInstance(service);
                List items = db.tableDao().getItems();
                int currentIndex2 = service.currentIndex;
                // The index was lowered before this lookup, so get reads the previous entry. A
                // list shorter than that index throws, and the error is logged.
                Object item = ((ArrayList) items).get(currentIndex2);
                BookEntry target = (BookEntry) item;
                int progress = target.progress;
                int readLength = target.size;
                if (readLength == progress) {
                    hasPrev = true;
                }
                // A fully read entry starts again from its first part
                if (hasPrev) {
                    target.progress = 0;
                }
                service.publishItemProgress(target.getProgress(), "", "");
                // Unlike forward and rewind, this saves through the DAO and republishes overall
                // progress at the end.
                AppDatabase.getInstance(service).tableDao().updateItem(target);
                boolean hasFocus = service.requestAudioFocus();
                if (hasFocus) {
                    service.updateMetadata(target);
                    service.notifyNewRead(target);
                } else {
                    service.playPending = true;
                }
                service.publishReadingProgress();
            }
        } catch (Exception err) {
            AppLog.instance.logError("prev", err);
        }
    }

    /**
     * Stops everything: clears playPending, stops speech, publishes a stopped state to the
     * session, stops the service and gives up audio focus.
     */
    @Override
    public final void l() {
        ReaderService svc = this.service;
        svc.playPending = false;
        try {
            svc.stopSpeaking();
            ArrayList queue = new ArrayList();
            long now = SystemClock.elapsedRealtime();
            long position = -1;
            float speed = 1.0F;
            // A stopped state with position -1 and speed 1.0. The update time uses
            // elapsedRealtime, the clock the session state is based on.
            PlaybackStateCompat state = new PlaybackStateCompat(PlaybackStateCompat.STATE_STOPPED, position, 0, speed, 380, 0, null, now, queue, -1, null);
            svc.mediaSession.K(state);
            Object sessionDelegate = svc.notifier.delegate;
            svc.stopService();
            svc.abandonAudioFocus();
        } catch (Exception err) {
            AppLog.instance.logError("read stop", err);
        }
        // Releasing focus again outside the try means it still happens when an earlier step threw.
        svc.abandonAudioFocus();
    }
}
