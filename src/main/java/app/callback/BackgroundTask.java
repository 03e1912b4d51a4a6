/*
 * Runs one of many unrelated jobs, chosen by the kind code fixed at construction, against one
 * target object that run() casts to the type that kind expects. The jobs include showing the
 * loaded reading list, saving moved items, splash-screen startup work, a voice-data prompt, small
 * view refreshes, ad failure callbacks, a drag auto-scroll step that reposts itself each frame,
 * and a Room invalidation check that reads changed table ids under the database close lock and
 * then notifies observers. Callers must pair each kind with its matching target type, and any kind
 * outside 0 to 20 falls to the ad-fetch branch.
 */
package app.callback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.ads.Oe;
import com.google.android.gms.internal.ads.Z7;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.da;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SpeechSettingsActivity;
import com.jaldario.ap.vreader.SplashActivity;
import com.jaldario.ap.vreader.ai.AIEntryActivity;
import com.jaldario.ap.vreader.ai.AIKeyActivity;
import com.jaldario.ap.vreader.ai.ApiKeyGActivity;

import app.dispatch.SwitchTask;
import app.ads.AdsHelper;
import app.playcore.PlayCoreLogger;
import app.prefs.AdFetchState;
import app.speech.SpeechController;
import app.speech.SpeechRateTracker;
import app.store.AppDatabase;
import app.vreader.tasks.DispatchRunnable;
import app.work.ThreadRunnable;
import app.dialog.AlertDialogBuilder;
import g.b_2;
import app.services.Services;
import app.core.ServiceLocator;
import app.recycler.AdapterState;
import app.recycler.ScrollLayoutHelper;
import recycler.ScrollTarget;
import app.recycler.SlideAnimatorHolder;
import app.overlay.ActivityRefresher;
import app.overlay.FinishOnCondition;
import app.room.InvalidationTrackerHolder;
import app.room.ObserverWrapper;
import app.room.RoomTrackerState;
import app.adlog.AdLogger;
import app.model.book.BookEntry;
import app.sqlite.SupportDatabaseTransaction;
import app.adclient.AdListenerProxy;
import app.adclient.AdLoaderStub;
import app.adclient.AdManagerStub;
import app.adclient.AdSettingsStub;
import app.widget.PressableView;
import app.preload.Preloader;
import app.config.ConfigLoader;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the branch in run(); it is final, so one instance always runs the same job each time
    * it is posted.
    */
   public final int kind;
   /**
    * Cast in run() to the type the kind expects; a mismatched pair fails there with a
    * ClassCastException, not here.
    */
   public final Object target;

   /**
    * Fixes kind 20; a null task fails here with a NullPointerException instead of later inside
    * run().
    */
   public BackgroundTask(ThreadRunnable task) {
      this.kind = 20;
      Objects.requireNonNull(task);
      this.target = task;
   }

   /**
    * Fixes kind 1, whose branch shows a web-import error toast on the runnable's target activity;
    * the exception argument is not stored.
    */
   public BackgroundTask(DispatchRunnable runnable, Exception throwable) {
      this.kind = 1;
      this.target = runnable;
   }

   public BackgroundTask(AdLoaderStub loader) {
      this.kind = 10;
      Objects.requireNonNull(loader);
      this.target = loader;
   }

   public BackgroundTask(AdManagerStub manager) {
      this.kind = 11;
      Objects.requireNonNull(manager);
      this.target = manager;
   }

   /**
    * General form used for every other kind; nothing checks that target matches kind, so the
    * caller must keep them consistent.
    */
   public BackgroundTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Holds the read side of the close lock for the whole check, so the database cannot close while
    * the modification log is queried.
    */
   private void refreshInvalidation() {
      InvalidationTrackerHolder holder = (InvalidationTrackerHolder)this.target;
      Lock lock = holder.database.closeLock.readLock();
      Set invalidated = null;

      try {
         try {
            lock.lock();
            // Returns before any work when the tracker is not yet set up; the finally block still
            // releases the lock.
            if (!holder.isInitialized()) {
               return;
            }

            // The compare-and-set lets only one run act per refresh request: a second run that
            // finds the flag already false returns at once.
            if (!holder.pendingRefresh.compareAndSet(true, false)) {
               return;
            }

            // Returns while a transaction is open on the writable database.
            if (((SQLiteDatabase)holder.database.openHelper.getWritableDatabase().delegate).inTransaction()) {
               return;
            }

            RoomTrackerState tracker = holder.database;
            // In write-ahead-logging mode the read and cleanup are wrapped in their own
            // transaction so both happen as one unit.
            if (tracker.writeAheadLogging) {
               SupportDatabaseTransaction db = tracker.openHelper.getWritableDatabase();
               db.beginTransaction();

               try {
                  invalidated = this.collectInvalidatedTables();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } else {
               invalidated = this.collectInvalidatedTables();
            }
         } catch (SQLiteException | IllegalStateException exception) {
            // SQLite and illegal-state errors, such as a closed database, are only logged; the set
            // then stays null and no observer is notified.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
         }
      } finally {
         lock.unlock();
      }

      // Observers are notified only after the lock is released, and only when at least one table
      // id was found.
      if (invalidated != null && !invalidated.isEmpty()) {
         // Locks the observers map so it cannot change while it is iterated; each wrapper gets the
         // same set of invalidated ids.
         synchronized(holder.observers) {
            Iterator iterator = holder.observers.iterator();
            while (iterator.hasNext()) {
               ObserverWrapper observer = (ObserverWrapper)((Map.Entry)iterator.next()).getValue();
               observer.notifyByTableInvalidStatus(invalidated);
            }
         }
      }
   }

   /**
    * Reads column 0 of each flagged row of the modification log as an integer table id; duplicates
    * collapse in the set.
    */
   public HashSet collectInvalidatedTables() {
      HashSet invalidatedTableIds = new HashSet();
      Cursor cursor = ((InvalidationTrackerHolder)this.target).database.query(new PlayCoreLogger("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 3));

      try {
         while(cursor.moveToNext()) {
            invalidatedTableIds.add(cursor.getInt(0));
         }
      } finally {
         // The cursor is closed even when reading a row throws.
         cursor.close();
      }

      // The cleanup statement runs only when something was found, so an empty log costs a single
      // query and the empty set is returned.
      if (!invalidatedTableIds.isEmpty()) {
         ((InvalidationTrackerHolder)this.target).cleanupStatement.executeUpdateDelete();
      }

      return invalidatedTableIds;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // Posted to the UI thread by MainActivityTask kind 0 once the activity's pending items
            // are loaded.
            MainActivity activity = ((MainActivityTask)this.target).activity;

            try {
               activity.findViewById(R.id.loading_progress).setVisibility(View.GONE);
               if (activity.recyclerView.getAdapter() != null) {
                  activity.recyclerView.getAdapter().c();
               }

               // A non-empty list hides the user guide; an empty or null list shows it and makes
               // it clickable instead.
               if (activity.pendingItems != null && !activity.pendingItems.isEmpty()) {
                  try {
                     activity.findViewById(R.id.user_guide).setVisibility(View.GONE);
                     return;
                  } catch (Exception ex) {
                     AppLog.instance.logError("user guide remove", ex);
                     return;
                  }
               }

               // Runs only for an empty or null list, because the branch above returns in both of
               // its paths.
               try {
                  activity.findViewById(R.id.user_guide).setVisibility(View.VISIBLE);
                  activity.findViewById(R.id.user_guide).setOnClickListener(new PlaybackClickListener(activity, 10));
               } catch (Exception ex) {
                  AppLog.instance.logError("user guide lnk", ex);
               }
            } catch (Exception ex) {
               AppLog.instance.logError("reading log sync", ex);
            }
            break;
         }
         case 1: {
            MainActivity target = (MainActivity)((DispatchRunnable)this.target).target;
            Toast.makeText(target, R.string.web_import_error, Toast.LENGTH_LONG).show();
            break;
         }
         case 2: {
            // Saves each pending item through the DAO; an exception on one item is caught outside
            // the loop, so the items after it are not saved.
            ReadingListAdapter state = (ReadingListAdapter)this.target;

            try {
               try {
                  for(Object item : state.activity.pendingItems) {
                     BookEntry entry = (BookEntry)item;
                     AppDatabase.getInstance(state.activity).tableDao().updateItem(entry);
                  }
               } catch (Exception ex) {
                  AppLog.instance.logError("item moved save", ex);
               }
            } finally {
               // Clears reloadPaused in the finally block, so reloading resumes even when saving
               // fails.
               state.activity.reloadPaused = false;
            }
            break;
         }
         case 3: {
            SplashActivity activity = (SplashActivity)this.target;
            // marks a failed startup step
            boolean failed = false;

            // Startup work for the splash screen; the shown code has no thread switch here, and UI
            // work is sent back through runOnUiThread at the end.
            try {
               ServiceLocator locator = ServiceLocator.instance;
               if (false && !locator.adsDisabled) {
                  Services.getAdsHelper();
                  Context adContext = activity.getApplicationContext();
                  AdsHelper.initAdMob(adContext);
               }

               EngagementPrefs engagement = EngagementPrefs.getInstance(activity);
               Context appContext = activity.getApplicationContext();
               // Counts each launch; the first-run time is written only while it is still 0, so it
               // keeps the very first launch time.
               ++engagement.launchCount;
               SharedPreferences.Editor edit = EngagementPrefs.getEditor(appContext);
               if (engagement.firstRunTime == 0L) {
                  engagement.firstRunTime = System.currentTimeMillis();
                  edit.putLong("vreader.user.engagement.first_run.0", engagement.firstRunTime);
               }

               edit.putLong("vreader.user.engagement.lunch_times.0", engagement.launchCount);
               edit.apply();
            } catch (Exception ex) {
               try {
                  // If logging the error itself fails, the second startup block below is skipped.
                  AppLog.instance.logError("usereng load", ex);
               } catch (Exception logFailure) {
                  failed = true;
               }
            }

            if (!failed) {
               try {
                  AppDatabase.getInstance(activity.getApplicationContext());
                  EngagementPrefs.getInstance(activity.getApplicationContext()).readEngagement(activity);
                  SpeechRateTracker rateTracker = SpeechRateTracker.instance;
                  // A stored estimate of 0, the default when the key is missing, is not added, so
                  // only positive past rates seed the tracker.
                  long rateEstimate = PreferenceManager.getDefaultSharedPreferences(activity).getLong("SPEACH_RATE_EST", 0L);
                  if (rateEstimate > 0L) {
                     rateTracker.rates.addFirst(rateEstimate);
                  }
                  AppCallbacks.getInstance().getSettings(activity);
                  AppDatabase.getInstance(activity).tableDao().getItems();
                  SkipSettings.getInstance().loadSettings(activity);
                  Preloader.preload();
                  ConfigLoader.load(activity.getApplicationContext(), null);

                  try {
                     // Deletes cache files whose names end in "inps"; a failure here is logged and
                     // does not mark startup as failed.
                     for(File file : activity.getCacheDir().listFiles()) {
                        if (file.getName().endsWith("inps")) {
                           file.delete();
                        }
                     }
                  } catch (Exception ex) {
                     AppLog.instance.logError("clean", ex);
                  }

                  SpeechController.isGoogleTtsInstalled(activity);
               } catch (Exception ex) {
                  // Any exception in this block marks startup as failed.
                  failed = true;
               }
            }

            // SplashRunnable 0 is posted only after a failure, and SplashRunnable 1 is always
            // posted after it, so both run in that order on the UI thread when startup fails.
            if (failed) {
               activity.runOnUiThread(new SplashRunnable(this, 0));
            }

            activity.runOnUiThread(new SplashRunnable(this, 1));
            break;
         }
         case 4: {
            SpeechSettingsActivity speechActivity = (SpeechSettingsActivity)this.target;

            try {
               AlertDialogBuilder builder = new AlertDialogBuilder(speechActivity, R.style.Theme_App_AlertDialog);
               b_2 params = builder.params;
               params.e = params.a.getText(R.string.voice_data_title);
               params.c = R.drawable.voice_data_icon;
               Context appContext = speechActivity.getApplicationContext();
               // Stays false when the system service is missing, no network is active, or the
               // lookup throws, so those cases all get the offline message.
               boolean connected = false;

               try {
                  ConnectivityManager connectivity = (ConnectivityManager)appContext.getApplicationContext().getSystemService("connectivity");
                  if (connectivity != null) {
                     NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                     if (networkInfo != null) {
                        connected = networkInfo.isConnectedOrConnecting();
                     }
                  }
               } catch (Exception ex) {
                  AppLog.instance.logError("Ads connection availability", ex);
               }

               if (connected) {
                  params.g = speechActivity.getString(R.string.voice_data_missing);
               } else {
                  params.g = speechActivity.getString(R.string.voice_data_missing_offline) + ". " + speechActivity.getString(R.string.voice_data_offline_hint);
               }

               // The positive button's listener gets this task; the negative one is
               // DialogClickListener3 mode 0, whose click does nothing.
               DialogClickListener2 positiveListener = new DialogClickListener2(1, this);
               params.h = params.a.getText(R.string.voice_data_install);
               params.i = positiveListener;
               DialogClickListener3 negativeListener = new DialogClickListener3(0);
               params.j = params.a.getText(R.string.voice_data_not_now);
               params.k = negativeListener;
               builder.create().show();
            } catch (Exception ex) {
               AppLog.instance.logError("voice data tip", ex);
            }
            break;
         }
         case 5: {
            PressableView view = (PressableView)this.target;
            // Clears the pending action first so the drawable-state refresh sees the view as no
            // longer pressed.
            view.pendingAction = null;
            view.drawableStateChanged();
            break;
         }
         case 6: {
            SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete)this.target;
            // Shows the keyboard only while o is true and resets it to false afterward, so a
            // repost does not show it again.
            if (searchText.o) {
               ((InputMethodManager)searchText.getContext().getSystemService("input_method")).showSoftInput(searchText, 0);
               searchText.o = false;
            }
            break;
         }
         case 7:
            ((Toolbar)this.target).v();
            break;
         case 8: {
            // Opens the AI entry screen, then finishes the key activity so it leaves the back
            // stack; failures are only logged.
            AIKeyActivity keyActivity = (AIKeyActivity)((SwitchTask)this.target).helper;

            try {
               keyActivity.getApplicationContext();
               keyActivity.startActivity(new Intent(keyActivity, AIEntryActivity.class));
               keyActivity.finish();
            } catch (Exception ex) {
               AppLog.instance.logException("goaier", ex);
            }
            break;
         }
         case 9: {
            ApiKeyGActivity keyActivity = (ApiKeyGActivity)((SwitchTask)this.target).helper;

            try {
               keyActivity.getApplicationContext();
               keyActivity.finish();
            } catch (Exception ex) {
               AppLog.instance.logException("goaier", ex);
            }
            break;
         }
         case 10: {
            AdListenerProxy listener = ((AdLoaderStub)this.target).owner.listener;
            // A null listener is skipped; a RemoteException from the listener is logged as a
            // warning and not rethrown.
            if (listener != null) {
               try {
                  listener.onAdFailedToLoad(1);
               } catch (RemoteException ex) {
                  AdLogger.warn("Could not notify onAdFailedToLoad event.", ex);
               }
            }
            break;
         }
         case 11: {
            AdListenerProxy listener = ((AdManagerStub)this.target).listener;
            if (listener != null) {
               try {
                  listener.onAdFailedToLoad(1);
               } catch (RemoteException ex) {
                  AdLogger.warn("Could not notify onAdFailedToLoad event.", ex);
               }
            }
            break;
         }
         case 12: {
            bc callback = ((AdSettingsStub)this.target).callback;
            // A null callback is skipped, and a RemoteException is only logged.
            if (callback != null) {
               try {
                  callback.n2(Collections.emptyList());
               } catch (RemoteException ex) {
                  AdLogger.warn("Could not notify onComplete event.", ex);
               }
            }
            break;
         }
         case 13: {
            Oe remote = (Oe)this.target;
            if (remote != null) {
               try {
                  remote.u(1);
               } catch (RemoteException ex) {
                  AdLogger.error("#007 Could not call remote method.", ex);
               }
            }
            break;
         }
         case 14: {
            SlideAnimatorHolder manager = (SlideAnimatorHolder)this.target;
            int state = manager.animationState;
            ValueAnimator animator = manager.animator;
            // State 1 cancels the running animator and falls through into state 2; both then
            // animate from the current value back to 0 over 500 ms and set state 3, while any
            // other state leaves the animator alone.
            switch (state) {
               case 1:
                  animator.cancel();
               case 2:
                  manager.animationState = 3;
                  animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
                  animator.setDuration(500L);
                  animator.start();
            }
            break;
         }
         case 15: {
            AdapterState helper = (AdapterState)this.target;
            // Computes one auto-scroll step for the dragged item and reposts itself while
            // scrolling is still needed; nothing happens when no item is selected.
            if (helper.selected != null) {
               long now = System.currentTimeMillis();
               long startTime = helper.dragStartTime;
               // Long.MIN_VALUE marks that no scroll has started yet, so the first step gets a
               // duration of 0.
               long duration = startTime != Long.MIN_VALUE ? now - startTime : 0L;
               ScrollLayoutHelper lm = helper.recyclerView.getLayoutManager();
               if (helper.tmpRect == null) {
                  helper.tmpRect = new Rect();
               }

               View itemView = helper.selected.itemView;
               Rect rect = helper.tmpRect;
               RecyclerView parent = lm.recyclerView;
               // With no RecyclerView attached, the item decoration insets are taken as all zero.
               if (parent == null) {
                  rect.set(0, 0, 0, 0);
               } else {
                  rect.set(parent.K(itemView));
               }

               int scrollX = 0;
               int scrollY = 0;
               if (lm.canScrollHorizontally()) {
                  int childLeft = (int)(helper.startX + helper.dx);
                  scrollX = childLeft - helper.tmpRect.left - helper.recyclerView.getPaddingLeft();
                  // Dragging left past the padded left edge keeps the negative distance, e.g.
                  // startX 10, dx -20, left inset 0, padding 0 gives -10; a left drag still inside
                  // the edge gives 0.
                  if (!(helper.dx < 0.0F && scrollX < 0)) {
                     if (helper.dx > 0.0F) {
                        // Dragging right measures overshoot past the right padded edge, e.g. width
                        // 200, childLeft 150, right inset 0, list width 320, padding 0 gives 30;
                        // zero or less clamps to 0.
                        scrollX = helper.selected.itemView.getWidth() + childLeft + helper.tmpRect.right - (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
                        if (scrollX <= 0) {
                           scrollX = 0;
                        }
                     } else {
                        scrollX = 0;
                     }
                  }
               }

               if (lm.canScrollVertically()) {
                  int childTop = (int)(helper.startY + helper.dy);
                  scrollY = childTop - helper.tmpRect.top - helper.recyclerView.getPaddingTop();
                  // The vertical case follows the same rules, with top and bottom in place of left
                  // and right.
                  if (!(helper.dy < 0.0F && scrollY < 0)) {
                     if (helper.dy > 0.0F) {
                        scrollY = helper.selected.itemView.getHeight() + childTop + helper.tmpRect.bottom - (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
                        if (scrollY <= 0) {
                           scrollY = 0;
                        }
                     } else {
                        scrollY = 0;
                     }
                  }
               }

               // The raw overshoot is passed to the callback together with the item size and
               // elapsed drag time, and the value it returns is the distance scrolled.
               if (scrollX != 0) {
                  scrollX = helper.callback.computeScrollStep(helper.recyclerView, helper.selected.itemView.getWidth(), scrollX, duration);
               }

               if (scrollY != 0) {
                  scrollY = helper.callback.computeScrollStep(helper.recyclerView, helper.selected.itemView.getHeight(), scrollY, duration);
               }

               if (scrollX != 0 || scrollY != 0) {
                  // Records when auto-scrolling began, keeping the first start time across
                  // repeated frames.
                  if (helper.dragStartTime == Long.MIN_VALUE) {
                     helper.dragStartTime = now;
                  }

                  helper.recyclerView.scrollBy(scrollX, scrollY);
                  ScrollTarget selected = helper.selected;
                  if (selected != null) {
                     // After scrolling, the selected item may now sit over another position, so a
                     // move is checked at once.
                     helper.moveIfNeeded(selected);
                  }

                  // Drops any pending scrollRunnable and reposts this task for the next animation
                  // frame, so one scroll loop keeps running.
                  helper.recyclerView.removeCallbacks(helper.scrollRunnable);
                  helper.recyclerView.postOnAnimation(this);
               } else {
                  // No scroll needed, so the timer resets and the next drag starts again from
                  // duration 0.
                  helper.dragStartTime = Long.MIN_VALUE;
               }
            }
            break;
         }
         case 16:
            ((StaggeredGridLayoutManager)this.target).E0();
            break;
         case 17: {
            FinishOnCondition condition = (FinishOnCondition)this.target;
            // Finishes the activity only when a finish is still pending at the time this runs.
            if (condition.finishPending) {
               condition.activity.finish();
            }
            break;
         }
         case 18:
            ((ActivityRefresher)this.target).refresh();
            break;
         case 19:
            this.refreshInvalidation();
            break;
         case 20: {
            Thread.currentThread();
            ThreadRunnable task = (ThreadRunnable)this.target;
            task.execute();
            break;
         }
         default: {
            AdFetchState fetchState = (AdFetchState)this.target;
            // Fetches only when fetching is enabled and the cached content is missing or no longer
            // valid, and the Boolean from da.b.v() is true.
            if (fetchState.fetchEnabled && (!fetchState.hasCachedContent() || !fetchState.isCacheValid())) {
               if ((Boolean)da.b.v()) {
                  synchronized(fetchState.lock) {
                     // Checked under the fetch lock; when the main Looper is null, the method
                     // returns without creating or starting a fetcher.
                     if (Looper.getMainLooper() == null) {
                        return;
                     }

                     // The fetcher is created once and reused by later runs under the same lock.
                     if (fetchState.fetcher == null) {
                        fetchState.fetcher = new Z7();
                     }

                     fetchState.fetcher.a();
                     AdLogger.info("start fetching content...");
                  }
               }
            }
         }
      }

   }
}
