/*
 * Runs one of many small jobs from a single Runnable, chosen by the integer type fixed at
 * construction. The three Object fields target, payload and helper carry that job's arguments, and
 * run() casts them to whatever classes the chosen branch expects, so a caller must pair each type
 * with objects of matching classes or run() throws ClassCastException. Most branches either hand
 * the work straight to another component, or do blocking work on the current thread and then post
 * results or UI updates to a Handler or an activity's UI thread. Several branches pass this same
 * instance into the runnables they post, and type 17 reposts itself on every animation frame until
 * its scroller stops.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.activity.r_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.ads.Dn;
import com.google.android.gms.internal.ads.Qg;
import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.ads.kc;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.ReaderService;
import com.jaldario.ap.vreader.ai.AIEntryActivity;
import com.jaldario.ap.vreader.ai.AIKeyActivity;
import com.jaldario.ap.vreader.ai.ApiKeyGActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.adcallback.ResponseCallback;
import app.adload.AdLoadRequest;
import app.adrequest.AdRequestBuilder;
import app.adrequest.AdViewRequest;
import app.ads.CallbackHolder;
import app.ai.AiRequestHandler;
import aiui.ActivityAction;
import aiui.DeferredAction;
import app.animation.AnimationState;
import app.async.ResultSink;
import app.async.ResultSupplier;
import app.behavior.HeaderScrollHelper;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.ListDispatchRunnable;
import app.callback.MainActivityTask;
import app.callback.SkipSettings;
import app.callback.SpeechSettings;
import app.consent.ActionHandler;
import app.consent.ConsentManager;
import app.consent.ConsentStore;
import app.consentui.ShowRunnable;
import app.core.ObjectHolder;
import app.crypto.DesCipher;
import app.dialog.ResultPresenter;
import app.feedback.LoadingButtonRunnable;
import app.futures.FutureResult;
import app.init.AppInit;
import shape.DocLoader;
import media.ListUpdater;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.pdf.PdfController;
import pdf.PdfLoader;
import app.pdf.PdfMeta;
import app.prefs.PrefsProvider;
import app.result.ConsentResult;
import app.rss.RssFeedSource;
import app.rss.RssParser;
import app.share.ShareHelper;
import app.speech.SpeechRateTracker;
import app.store.AppDatabase;
import app.vreader.tasks.DispatchRunnable;
import app.text.PropertyReader;
import app.tracking.WorkTracker;
import ui.BackgroundTask;
import ui.UiTask;
import app.util.ConsentRequest;
import app.util.Util;
import app.view.AnimationConfig;
import app.view.AnimationUtils;
import app.web.WebCookies;
import app.worker.CompletionListener;
import app.worker.WorkLauncher;
import app.worker.WorkerRunner;
import app.workextras.WorkExtras;
import app.worklog.WorkLog;
import app.worklog.WorkResult;
import app.workmodel.WorkSpec;
import app.workutil.ComponentEnabler;

/**
 * A {@link Runnable} whose behaviour is selected by {@code type}; the other fields hold the
 * arguments of that task.
 */
public final class SwitchTask implements Runnable {

    /**
     * Selects the branch in run(); it is final, so one instance always does the same job, even
     * when it is run more than once, as type 17 does.
     */
    public final int type;

    /**
     * These slots have no fixed meaning: each branch casts them to its own types. The type-only
     * constructor leaves all three null, so they must be assigned before run() for any branch that
     * reads them.
     */
    public Object target;
    public Object payload;
    public Object helper;

    public SwitchTask(int type) {
        this.type = type;
    }

    /** Animation start task (type 9); {@code config} is not used. */
    public SwitchTask(
            View holder,
            AnimationConfig config,
            AnimationState state,
            ValueAnimator animator) {
        // The slots are filled in the order case 9 reads them: the view to prepare, the state
        // applied to it, and then the animator, which is started last.
        this.type = 9;
        this.target = holder;
        this.payload = state;
        this.helper = animator;
    }

    /**
     * The slots are stored by name in target, payload, helper order; the five-argument constructor
     * takes helper first instead, so callers must match the argument order to the constructor they
     * use.
     */
    public SwitchTask(Object target, Object payload, Object helper, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.helper = helper;
    }

    /** Same as the four-argument constructor, with the first argument stored as {@code helper}. */
    public SwitchTask(Object helper, Object target, Object payload, int type, boolean justCallback) {
        this.type = type;
        this.helper = helper;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Every case ends in break or return, so one call performs exactly one job; any type not
        // listed here, including negative values, falls through to the default branch.
        switch (type) {

                // Builds an ad request that carries the third-party cookie setting of the web view.
            case 0:
                {
                    // target must hold the web view whose cookie setting is read and the context
                    // used to generate the query.
                    final QueryInfoRequest request = (QueryInfoRequest) target;
                    final CookieManager manager = WebCookies.manager();
                    // When no cookie manager is available, the flag falls back to false rather
                    // than failing.
                    final boolean acceptsCookies =
                            manager != null && manager.acceptThirdPartyCookies(request.webView);
                    final Bundle extras = (Bundle) payload;
                    // The flag is written into the caller's bundle itself, so that bundle carries
                    // the entry after this job has run.
                    extras.putBoolean("accept_3p_cookie", acceptsCookies);
                    final AdRequestBuilder builder = (AdRequestBuilder) new AdRequestBuilder(3).addExtras(extras);
                    final AdViewRequest adRequest = new AdViewRequest(builder);
                    // The generated query is delivered through the callback in helper, not
                    // returned here.
                    QueryGenerator.generate(request.context, adRequest, (QueryCallback) helper);
                    break;
                }

                // Delivers a cached entry that has not expired yet, otherwise queues the request.
            case 1:
                {
                    final ConsentCache cache = (ConsentCache) target;
                    // Any payload that is not a WebView, including null, is treated as not
                    // accepting third-party cookies, so it shares the false cache key.
                    boolean isCookieConsent = false;
                    if (payload instanceof WebView) {
                        final CookieManager cm = WebCookies.manager();
                        if (cm != null) {
                            isCookieConsent = cm.acceptThirdPartyCookies((WebView) payload);
                        }
                    }
                    final HashMap ready = cache.ready;
                    // The cache keeps separate ready and pending maps for the two cookie states,
                    // keyed by this Boolean.
                    final Boolean key = isCookieConsent;
                    final CacheEntry cached = (CacheEntry) ready.get(key);
                    final Pair request = (Pair) helper;
                    // An entry counts as fresh only while expiresAt is strictly later than now;
                    // for example, expiresAt 5000 with the clock at 5000 is treated as expired, so
                    // the request is queued instead.
                    if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
                        cache.deliver(cached, request, true);
                        // Returning here skips the queueing below, so a request is either
                        // delivered at once or queued, never both.
                        return;
                    }
                    final HashMap pending = cache.pending;
                    List waiting = (List) pending.get(key);
                    // The waiting list for a key is created lazily on first use; the same request
                    // queued twice appears twice in it.
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        pending.put(key, waiting);
                    }
                    waiting.add(request);
                    break;
                }

            case 2:
                {
                    final Dn ld = (Dn) target;
                    // The map in target's field a is copied first, so the entries added below
                    // change only the copy passed on, not the original.
                    final ConcurrentHashMap wildcardCopy = new ConcurrentHashMap<>(ld.a);
                    final String action = (String) payload;
                    final String ACTION_KEY = "action";
                    // The action entry is added only when the action text is non-empty; a null or
                    // empty action leaves the copied map without that key.
                    if (!TextUtils.isEmpty(ACTION_KEY) && !TextUtils.isEmpty(action)) {
                        wildcardCopy.put(ACTION_KEY, action);
                    }
                    for (Pair pair : (Pair[]) helper) {
                        final String key = (String) pair.first;
                        final String value = (String) pair.second;
                        // Pairs whose key or value is null or empty are skipped, and a later pair
                        // with the same key overwrites an earlier one.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            wildcardCopy.put(key, value);
                        }
                    }
                    // The merged copy is passed back into target's a method together with false.
                    ld.a(wildcardCopy, false);
                    break;
                }

            case 3:
                {
                    final AdViewRequest adRequest = (AdViewRequest) payload;
                    final Context context = (Context) target;
                    // Only the load request held inside the view request is used; the response
                    // comes back through the callback in helper.
                    final AdLoadRequest request = adRequest.loadRequest;
                    new Xd(context, 0, request).p((ResponseCallback) helper);
                    break;
                }

            case 4:
                {
                    // Defaults to true, so an interrupted wait or a failed future still reports
                    // success to the listener.
                    boolean result = true;
                    try {
                        // get() blocks this thread until the future in helper completes.
                        result = (Boolean) ((FutureResult) helper).get();
                    } catch (InterruptedException | ExecutionException e) {
                        // keep the default result
                    }
                    ((CompletionListener) target).onComplete((String) payload, result);
                    break;
                }

            case 5:
                {
                    final FutureResult innerResult = (FutureResult) payload;
                    final WorkerRunner runner = (WorkerRunner) helper;
                    try {
                        ((FutureResult) target).get();
                        WorkLog.get().debug(WorkerRunner.TAG, "Starting work for " + runner.spec.workerClassName);
                        // The worker's own future is saved on the runner and also becomes the
                        // source of innerResult, so callers waiting on innerResult see the
                        // worker's outcome.
                        innerResult.setFuture(runner.innerFuture = runner.worker.startWork());
                    } catch (Throwable t) {
                        // Any throwable, whether a failure of the awaited future or of startWork,
                        // is moved into innerResult instead of leaving this thread.
                        innerResult.setException(t);
                    }
                    break;
                }

            case 6:
                {
                    final String description = (String) payload;
                    final WorkerRunner runner = (WorkerRunner) helper;
                    try {
                        Exception failure;
                        try {
                            final WorkResult result = (WorkResult) ((FutureResult) target).get();
                            // A null result is only logged; runner.result keeps whatever value it
                            // had before.
                            if (result == null) {
                                WorkLog.get().error(WorkerRunner.TAG, runner.spec.workerClassName
                                        + " returned a null result. Treating it as a failure.");
                                return;
                            }
                            WorkLog.get().debug(WorkerRunner.TAG, String.format("%s returned a %s result.",
                                    runner.spec.workerClassName, result));
                            // runner.result is set only on this path, where a non-null result came
                            // back.
                            runner.result = result;
                            return;
                        } catch (CancellationException e) {
                            // Cancellation is logged at info level, not as an error, and is not
                            // stored as a failure.
                            WorkLog.get().info(WorkerRunner.TAG, description + " was cancelled", e);
                            return;
                        } catch (InterruptedException e) {
                            failure = e;
                        } catch (ExecutionException e) {
                            failure = e;
                        }
                        // Interruption and execution failures share this single error log, with
                        // the caught exception attached.
                        WorkLog.get().error(WorkerRunner.TAG,
                                description + " failed because it threw an exception/error", failure);
                    } finally {
                        // Because this is in finally, runner.finish() runs on every path,
                        // including the early returns above.
                        runner.finish();
                    }
                    break;
                }

            case 7:
                {
                    final BroadcastReceiver.PendingResult pendingResult =
                            (BroadcastReceiver.PendingResult) helper;
                    final Context context = (Context) payload;
                    final Intent intent = (Intent) target;
                    try {
                        // Each flag defaults to false, so an extra missing from the intent
                        // disables its proxy component rather than leaving it unchanged.
                        final boolean batteryNotLow =
                                intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        final boolean batteryCharging =
                                intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        final boolean storageNotLow =
                                intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        final boolean networkState =
                                intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        WorkLog.get()
                                .debug(ConstraintProxyUpdateReceiver.a,
                                        "Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLow
                                        + "), BatteryChargingProxy enabled (" + batteryCharging
                                        + "), StorageNotLowProxy (" + storageNotLow
                                        + "), NetworkStateProxy enabled (" + networkState + ")");
                        // The four proxy receivers are switched one by one, each set to exactly
                        // the state read from its own extra.
                        ComponentEnabler.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                        ComponentEnabler.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                        ComponentEnabler.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                        ComponentEnabler.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    } finally {
                        // Called in finally so the pending broadcast is always completed, even
                        // when enabling a component throws.
                        pendingResult.finish();
                    }
                    break;
                }

                // Runs the supplier and posts its result (null on failure) to the handler.
            case 8:
                {
                    Object value = null;
                    try {
                        // Any exception from the supplier is swallowed, so the sink then receives
                        // null; errors that are not Exceptions still leave run().
                        value = ((ResultSupplier) target).call();
                    } catch (Exception e) {
                        // a failed call delivers null
                    }
                    final ResultSink sink = (ResultSink) payload;
                    final ReplyTask reply = new ReplyTask(sink, 12, value);
                    ((Handler) helper).post(reply);
                    break;
                }

            case 9:
                {
                    final AnimationState s = (AnimationState) payload;
                    // The view is prepared with the state before the animator starts, so the first
                    // animation frame begins from the prepared values.
                    AnimationUtils.prepare((View) target, s);
                    ((ValueAnimator) helper).start();
                    break;
                }

            case 10:
                {
                    // payload is the work id; the spec is fetched through the object returned by
                    // the database's n().
                    final WorkSpec spec = ((WorkDatabase) target).n().getSpec((String) payload);
                    // Specs that are missing or carry no constraints are ignored and never
                    // tracked.
                    if (spec != null && spec.hasConstraints()) {
                        final WorkTracker tracker = (WorkTracker) helper;
                        final Object lock = tracker.lock;
                        // The map, the tracked list and the constraints tracker are updated under
                        // one lock, so other holders of that lock never see them out of step.
                        synchronized (lock) {
                            tracker.specsById.put((String) payload, spec);
                            tracker.trackedSpecs.add(spec);
                            // The constraints tracker is given the whole tracked list each time,
                            // not only the new spec.
                            tracker.constraintsTracker.replace(tracker.trackedSpecs);
                        }
                    }
                    break;
                }

            case 11:
                {
                    ((WorkLauncher) target).processor.start((String) payload, (WorkExtras) helper);
                    break;
                }

            case 12:
                {
                    final ObjectHolder loaderHolder = (ObjectHolder) payload;
                    final PdfMeta meta = (PdfMeta) helper;
                    // payload must be an ObjectHolder and helper a PdfMeta; all the work is done
                    // by PdfController.
                    PdfController.applyMeta((PdfController) target, loaderHolder, meta);
                    break;
                }

            case 13:
                {
                    final PdfLoader loaderHolder = (PdfLoader) payload;
                    final DocLoader loader = (DocLoader) helper;
                    // Same pattern as case 12, with a PdfLoader in payload and a DocLoader in
                    // helper.
                    PdfController.applyLoad((PdfController) target, loaderHolder, loader);
                    break;
                }

                // Runs the named action on each handler until one reports it as handled.
            case 14:
                {
                    final String name = (String) target;
                    if (!TextUtils.isEmpty(name)) {
                        // The name is lowercased once, so handlers receive it in lowercase
                        // whatever case was sent.
                        final String actionName = name.toLowerCase();
                        final String args = (String) payload;
                        JSONObject object;
                        if (TextUtils.isEmpty(args)) {
                            // Missing or empty arguments become an empty JSON object rather than
                            // null.
                            object = new JSONObject();
                        } else {
                            try {
                                object = new JSONObject(args);
                            } catch (JSONException e) {
                                Log.d("UserMessagingPlatform",
                                        "Action[" + actionName + "]: failed to parse args: " + args);
                                // Arguments that fail to parse stop the action here, so no handler
                                // is run.
                                return;
                            }
                        }
                        Log.d("UserMessagingPlatform", "Action[" + actionName + "]: " + object.toString());
                        // Handlers are tried one at a time in array order, and this thread waits
                        // for each before trying the next.
                        for (final ActionHandler consentAction : (ActionHandler[]) helper) {
                            final ActionCallable callable = new ActionCallable(consentAction, actionName, object, 7);
                            final FutureTask task = new FutureTask<>(callable);
                            // Each handler runs its callable on its own executor, while this
                            // thread blocks on get() below.
                            consentAction.getExecutor().execute(task);
                            try {
                                // The first handler that returns true ends the loop; the rest are
                                // never asked.
                                if ((Boolean) task.get()) {
                                    return;
                                }
                            } catch (ExecutionException e) {
                                // A failing handler is logged with its cause and the loop moves on
                                // to the next handler.
                                Log.d("UserMessagingPlatform", Util.concat("Failed to run Action[", actionName, "]: "),
                                        e.getCause());
                            } catch (InterruptedException e) {
                                Log.d("UserMessagingPlatform",
                                        "Thread interrupted for Action[" + actionName + "]: ", e);
                            }
                        }
                        // Returns after the loop whether or not any handler accepted the action.
                        return;
                    }
                    // Reached only when the action name is null or empty.
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    break;
                }

            case 15:
                {
                    final ConsentResult result = (ConsentResult) payload;
                    final ShowRunnable show = new ShowRunnable(15, result);
                    final ConsentManager manager = (ConsentManager) target;
                    ((Handler) manager.handler).post(show);
                    // The store is refreshed for every request status except 2; for example,
                    // status 0 both shows the result and refreshes, while status 2 only shows it.
                    if (((ConsentRequest) helper).status != 2) {
                        ((ConsentStore) manager.store).refresh();
                    }
                    break;
                }

            case 16:
                {
                    final ArrayList targetSet = (ArrayList) target;
                    final androidx.fragment.app.O_2 op = (androidx.fragment.app.O_2) payload;
                    // The operation is applied only if it is still in the list, and it is removed
                    // first, so a second run, or a run after it was removed elsewhere, does
                    // nothing.
                    if (targetSet.contains(op)) {
                        targetSet.remove(op);
                        Util.applyState(op.c.N, op.a);
                    }
                    break;
                }

            case 17:
                {
                    final View child = (View) payload;
                    // A null child or a missing scroller ends the job without reposting, which
                    // stops the frame loop.
                    if (child != null) {
                        // helper is later cast to AppBarLayout.BaseBehavior as well, so it must be
                        // both kinds of object.
                        final HeaderScrollHelper helper_ = (HeaderScrollHelper) helper;
                        final OverScroller scroller = helper_.scroller;
                        if (scroller != null) {
                            final CoordinatorLayout parent = (CoordinatorLayout) target;
                            // While the scroller is still moving, its current Y is applied as the
                            // offset and this same task is queued for the next animation frame.
                            if (scroller.computeScrollOffset()) {
                                helper_.applyOffset(parent, child, helper_.scroller.getCurrY());
                                child.postOnAnimation(this);
                            } else {
                                // Once the scroller has finished, the behaviour's C call runs with
                                // the parent and the app bar layout.
                                final AppBarLayout.BaseBehavior bb_ = (AppBarLayout.BaseBehavior) helper_;
                                final AppBarLayout abl = (AppBarLayout) child;
                                bb_.C(parent, abl);
                                // The layout's e update is applied only when its t flag is set.
                                if (abl.t) {
                                    abl.e(abl.f(AppBarLayout.BaseBehavior.z(parent)));
                                }
                            }
                        }
                    }
                    break;
                }

            case 18:
                {
                    final RssFeedSource fsrc = (RssFeedSource) target;
                    final MainActivity main = (MainActivity) helper;
                    try {
                        // A MainActivityTask of type 4 is queued on the UI thread before the
                        // blocking import starts.
                        main.runOnUiThread(new MainActivityTask(main, 4));
                        final Uri uri = (Uri) payload;
                        // The entry is built from the document uri together with its queried
                        // display name, and is then added to the activity.
                        MainActivity.addContentEntry(main, fsrc.fromUri(main, uri, main.queryDisplayName(uri)), 1);
                        if (fsrc instanceof RssParser) {
                            main.getApplicationContext();
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("fromdocuri", e);
                        main.runOnUiThread(new DispatchRunnable(this, e, 5, false));
                    } catch (NoClassDefFoundError e) {
                        AppLog.instance.logFlag("doc uri error " + e.getMessage(), true);
                    } catch (OutOfMemoryError e) {
                        AppLog.instance.logFlag("doc uri ome error " + e.getMessage(), true);
                        // After running out of memory, and for other Errors but not
                        // NoClassDefFoundError, a refresh is scheduled as well.
                        MainActivity.scheduleRefresh(main);
                    } catch (Error e) {
                        AppLog.instance.logFlag("doc uri error " + e.getMessage(), true);
                        MainActivity.scheduleRefresh(main);
                    } finally {
                        // Runs on every path, so the action refresh is scheduled whether the
                        // import succeeded or failed.
                        MainActivity.scheduleActionRefresh(main);
                    }
                    break;
                }

                // Loads the stored state and lists every book as a playable media item.
            case 19:
                {
                    final ListUpdater result = (ListUpdater) payload;
                    // target is the caller's list, filled in place; the same list is handed back
                    // on both success and failure.
                    final ArrayList items = (ArrayList) target;
                    final ReaderService rs = (ReaderService) helper;
                    try {
                        AppDatabase.getInstance(rs.getApplicationContext());
                        final SpeechRateTracker tracker = SpeechRateTracker.instance;
                        final Context applicationContext = rs.getApplicationContext();
                        // An estimate of 0, which is also the default when none is stored, is not
                        // added to the tracker.
                        final long estimate = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                                .getLong("SPEACH_RATE_EST", 0L);
                        if (estimate > 0L) {
                            // A stored estimate goes to the front of the rates, ahead of any
                            // values already there.
                            tracker.rates.addFirst(estimate);
                        }
                        AppCallbacks.getInstance().getSettings(rs.getApplicationContext());
                        AppDatabase.getInstance(rs.getApplicationContext()).tableDao().getItems();
                        SkipSettings.getInstance().loadSettings(rs.getApplicationContext());
                        AppInit.start();
                        for (final Object o :
                                (ArrayList) AppDatabase.getInstance(rs.getApplicationContext()).tableDao().getItems()) {
                            final BookEntry entry = (BookEntry) o;
                            // The media id is the entry's id converted to a string, for example 42
                            // becomes "42".
                            final String mediaId = "" + entry.id.value;
                            final String title = entry.title;
                            final String subtitle = entry.res;
                            // The icon uri depends on the entry's type.
                            final Uri iconUri = ReaderService.getUri(rs, entry.type);
                            final MediaDescriptionCompat desc = new MediaDescriptionCompat(
                                    mediaId, title, subtitle, subtitle, null, iconUri, null, null);
                            // Flag 2 is MediaItem.FLAG_PLAYABLE in the media compat library, so
                            // each entry is offered as playable, not browsable.
                            items.add(new MediaBrowserCompat$MediaItem(desc, 2));
                        }
                        // Results are delivered on the service's main handler; a
                        // ListDispatchRunnable of type 0 reports success.
                        rs.mainHandler.post(new ListDispatchRunnable(result, items, 0));
                    } catch (Exception e) {
                        AppLog.instance.logException("rslmi", e);
                        // Type 1 reports failure, and the list may already hold the items added
                        // before the exception.
                        rs.mainHandler.post(new ListDispatchRunnable(result, items, 1));
                    }
                    break;
                }

                // Lists the books whose title or subtitle matches the query.
            case 20:
                {
                    final ListUpdater result = (ListUpdater) payload;
                    final String query = (String) target;
                    final ReaderService rs = (ReaderService) helper;
                    try {
                        // A fresh list is built for each search, so results from earlier queries
                        // are never carried over.
                        final ArrayList<MediaBrowserCompat$MediaItem> items = new ArrayList<>();
                        final AppDatabase db = AppDatabase.getInstance(rs.getApplicationContext());
                        for (final Object o : (ArrayList) db.tableDao().getItems()) {
                            final BookEntry entry = (BookEntry) o;
                            // An entry is included when either its title or its subtitle matches;
                            // a match on both still adds it only once.
                            if (PropertyReader.matches(entry.title, query)
                                    || PropertyReader.matches(entry.res, query)) {
                                final String mediaId = "" + entry.id.value;
                                final String title = entry.title;
                                final String subtitle = entry.res;
                                // The bitmap is decoded again for every matching entry and
                                // attached as the item's icon.
                                final Bitmap bmp = BitmapFactory.decodeResource(rs.getResources(), 2131623936);
                                final MediaDescriptionCompat desc = new MediaDescriptionCompat(
                                        mediaId, title, subtitle, subtitle, bmp, null, null, null);
                                items.add(new MediaBrowserCompat$MediaItem(desc, 2));
                            }
                        }
                        // The matches are delivered on the main handler through a BackgroundTask
                        // of type 4; a failure posts a UiTask of type 13 instead.
                        rs.mainHandler.post(new BackgroundTask(result, 4, items));
                    } catch (Exception e) {
                        AppLog.instance.logException("rslmi", e);
                        rs.mainHandler.post(new UiTask(13, result));
                    }
                    break;
                }

            case 21:
                {
                    final AIEntryActivity ai = (AIEntryActivity) helper;
                    try {
                        // The UI steps are queued in a fixed order around the blocking prompt
                        // call: DeferredAction 0 and ActivityAction 1 before it, ActivityAction 0
                        // and DeferredAction 1 after it.
                        ai.runOnUiThread(new DeferredAction(this, 0));
                        ai.runOnUiThread(new ActivityAction(ai, 1));
                        final Context context = ai.getApplicationContext();
                        // payload is the prompt text, added using the application context.
                        AiRequestHandler.getInstance().addPromptAt(context, (String) payload);
                        ai.runOnUiThread(new ActivityAction(ai, 0));
                        ai.runOnUiThread(new DeferredAction(this, 1));
                    } catch (Exception e) {
                        // If adding fails, the error is only logged, and the two closing UI steps
                        // above are not queued.
                        AppLog.instance.logError("addatt", e);
                    }
                    break;
                }

                // Checks the key; a valid one is stored encrypted in the settings.
            case 22:
                {
                    final String key = (String) payload;
                    final MaterialButton proceed = (MaterialButton) target;
                    final AIKeyActivity ai = (AIKeyActivity) helper;
                    try {
                        // The button is put into loading state 0 on the UI thread before the
                        // blocking network check.
                        ai.runOnUiThread(new LoadingButtonRunnable(ai, proceed, 0));
                        final AiRequestHandler handler = AiRequestHandler.getInstance();
                        // Argument 2 selects which service the key is checked against; case 23
                        // passes 1 for its own key.
                        final r_2 modelResult = AiRequestHandler.listModels(key, 2);
                        ai.runOnUiThread(new LoadingButtonRunnable(ai, proceed, 1));
                        // When the result's j flag is set, the key is encrypted with DesCipher and
                        // saved into the settings before BackgroundTask 8 is queued with this
                        // task.
                        if (modelResult.j) {
                            final AppCallbacks sp = AppCallbacks.getInstance();
                            final SpeechSettings config = sp.getSettings(ai.getApplicationContext());
                            config.openAiKey = new DesCipher().encrypt(ai.getApplicationContext(), key);
                            sp.saveSettings(config, ai.getApplicationContext());
                            ai.runOnUiThread(new app.callback.BackgroundTask(8, this));
                        } else {
                            final String err = (String) modelResult.k;
                            // Otherwise the result's k value is shown through a DispatchRunnable
                            // of type 11.
                            ai.runOnUiThread(new DispatchRunnable(ai, err, 11, false));
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("genai", e);
                        // On an exception the button is returned from loading state, since the
                        // normal reset above may not have run.
                        ai.runOnUiThread(new LoadingButtonRunnable(ai, proceed, 1));
                    }
                    break;
                }

                // Checks the key; a valid one is stored in the preferences.
            case 23:
                {
                    final String key = (String) payload;
                    final MaterialButton proceed = (MaterialButton) target;
                    final ApiKeyGActivity ag = (ApiKeyGActivity) helper;
                    try {
                        ag.runOnUiThread(new LoadingButtonRunnable(ag, proceed, 0));
                        final AiRequestHandler handler = AiRequestHandler.getInstance();
                        // Same flow as case 22, but the key is checked with argument 1.
                        final r_2 modelResult = AiRequestHandler.listModels(key, 1);
                        ag.runOnUiThread(new LoadingButtonRunnable(ag, proceed, 1));
                        if (modelResult.j) {
                            final SharedPreferences.Editor editor =
                                    PrefsProvider.preferences(ag.getApplicationContext()).edit();
                            // Unlike case 22, the key is written without encryption; apply()
                            // commits it to memory at once and to disk in the background.
                            editor.putString("g_api_key_1", key);
                            editor.apply();
                            ag.runOnUiThread(new app.callback.BackgroundTask(9, this));
                        } else {
                            final String err = (String) modelResult.k;
                            // The error message is shown directly from this thread rather than
                            // posted through runOnUiThread as in case 22.
                            ResultPresenter.showMessage(ag, err);
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("genai", e);
                        ag.runOnUiThread(new LoadingButtonRunnable(ag, proceed, 1));
                    }
                    break;
                }

            case 24:
                {
                    // payload is the book item whose share text is built; target is the context
                    // used to share it.
                    final String text = ShareHelper.buildText((BookItem) payload);
                    ShareHelper.share((Context) target, text);
                    break;
                }

            default:
                {
                    // Covers every type without its own case; the holder's callback must be a Qg,
                    // and when it is null nothing happens.
                    final kc cb = (Qg) ((CallbackHolder) target).callback;
                    if (cb != null) {
                        // The callback's a method receives payload as a string and helper as a
                        // map.
                        cb.a((String) payload, (HashMap) helper);
                    }
                    break;
                }
        }
    }
}
