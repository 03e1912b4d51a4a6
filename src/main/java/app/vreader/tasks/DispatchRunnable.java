/*
 * Runs one of twenty-two branches, chosen by the integer kind given at construction, so one
 * Runnable class serves many unrelated call sites. Each constructor stores two references, target
 * and payload, whose types depend on kind. run() casts them back, so a mismatched pair fails with
 * a ClassCastException only when the job runs. Branches complete a task, attach a media session
 * binder, start ad loads, route a document path to a loader, delete reading-list entries, return
 * activity results and load stored ad preferences. The default branch drains a task queue in
 * batches and can hand this same instance back to a scheduler, which is why payload stays mutable.
 */
package app.vreader.tasks;

import app.dispatch.MediaItemsHolder;
import app.dispatch.SwitchTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.S0_2;
import com.google.android.gms.internal.ads.aP;
import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.ea;
import com.google.android.gms.internal.ads.jN;
import com.google.android.gms.internal.ads.vs;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.ads.zf;
import com.google.android.gms.internal.ads.zn;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.ai.AIKeyActivity;
import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;

import app.ai.AiRequestHandler;
import app.ads.AdLogger;
import app.ads.AdsHelper;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.BackgroundTask;
import app.callback.DialogButtonListener;
import app.callback.MainActivityTask;
import app.callback.ReadingListAdapter;
import app.callback.TextSaveTask2;
import app.context.EmptyContext;
import app.coroutines.TaskQueue;
import app.dispatch2.TypedHolder;
import app.prefs.AdFetchState;
import app.prefs.ErrorLogger;
import app.rss.RssParser;
import app.store.AppDatabase;
import app.store.ContentStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Objects;

import adclient.AdConfig;
import adclient.AdContainer;
import adclient.AdLoadRequest;
import adclient.AdRequestBuilder;
import purchase.AdInfo;
import adruntime.AdsRuntime;
import adview.AdView;
import adview.AdViewHolder;
import adview.AdViewRequest;
import app.dialog.AlertDialogBuilder;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.model.ContentId;
import decorate.DecorateFactory;
import decorate.DecorateFilter;
import g.e;
import util.Ordinals;
import errors.ErrorReporter;
import app.format.FormatChecker;
import handlers.ContextHandler;
import app.content.ContentRequest;
import media.SessionHolder;
import overlay.ActivityRefresher;
import pdf.AdManagerHolder;
import pdf.PdfLoader;
import profileinstaller.ProfileInstallerHelper;
import app.recycler.AdapterState;
import recycler.ItemAnimator;
import recycler.ItemHolder;
import recycler.ScrollTarget;
import relay.BundleRelay;
import scheduling.TaskScheduler;
import shape.DocLoader;
import wrappers.ViewFactory;
import wrappers.ViewSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    // Selects which task run() performs.
    public final int kind;

    /**
     * Its type depends on kind. The default branch overwrites it with each task it polls, so it is
     * the only field that is not final.
     */
    public Object payload;
    /**
     * The object a job acts on, cast per kind. For kind 15 it must be a boxed Long holding a start
     * time from the same clock as SystemClock.elapsedRealtime().
     */
    public final Object target;

    /**
     * Fixes kind 13, with the request as target and the ad info as payload; only these two
     * arguments are kept.
     */
    public DispatchRunnable(aP request, AdInfo info, Context context) {
        kind = 13;
        target = request;
        payload = info;
    }

    /**
     * The argument order here is payload, kind, target, unlike the four-argument constructor,
     * which takes target first. Swapping them fails only at run(), with a ClassCastException.
     */
    public DispatchRunnable(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same effect as the three-argument form, with target and payload given in the opposite order;
     * marker is not stored.
     */
    public DispatchRunnable(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 18, the scroll-settle check, with the adapter state as target and the item holder
     * as payload; the last argument is not stored.
     */
    public DispatchRunnable(AdapterState state, ItemHolder holder, int ignored) {
        kind = 18;
        target = state;
        payload = holder;
    }

    /**
     * Every case ends in return, so no branch falls through into the next. Any kind outside 0 to
     * 20, negative values included, reaches the default queue-draining branch.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 completes a Task with whatever call() returns. An Exception is passed to
                // setException unchanged. Any other Throwable, such as an Error, is wrapped in a
                // RuntimeException first.
                Task task = (Task) payload;
                try {
                    Object result = ((vs) target).call();
                    task.setResult(result);
                } catch (Exception e) {
                    task.setException(e);
                } catch (Throwable t) {
                    task.setException(new RuntimeException(t));
                }
            } return;
            case 1: {
                // Kind 1: each pending Bundle in the holder's list gets the session binder under
                // extra_session_binder. The list is then cleared even when token.a() returned
                // null, so in that case those Bundles are dropped without a binder.
                MediaItemsHolder holder = (MediaItemsHolder) target;
                ArrayList items = (ArrayList) holder.items;
                if (!items.isEmpty()) {
                    MediaSessionCompat$Token token = (MediaSessionCompat$Token) payload;
                    IInterface iface = token.a();
                    if (iface != null) {
                        for (Object obj : items) {
                            ((Bundle) obj).putBinder("extra_session_binder", iface.asBinder());
                        }
                    }
                    items.clear();
                }
                // Runs even when the list was empty, so the session holder receives the token's k
                // value on every call.
                MediaSessionCompat$Token token2 = (MediaSessionCompat$Token) payload;
                ((SessionHolder) holder.sessionHolder).setSessionToken(token2.k);
            } return;
            // Kind 2 builds the request with the holder's context and passes it to the holder's
            // service. A RemoteException is logged and not rethrown, so the caller never learns of
            // the failure.
            case 2: {
                AdLoadRequest request = (AdLoadRequest) target;
                AdViewHolder holder = (AdViewHolder) payload;
                try {
                    holder.service.loadAd(AdRequestBuilder.build(holder.context, request));
                } catch (RemoteException e) {
                    AdLogger.logError("Failed to load ad.", e);
                }
            } return;
            // Kind 3 reports an IllegalStateException from the loader through ae.a(context) under
            // the tag BaseAdView.loadAd. Other exceptions still propagate.
            case 3: {
                AdViewRequest req = (AdViewRequest) target;
                AdView adView = (AdView) payload;
                try {
                    adView.adLoader.loadRequest(req.request);
                } catch (IllegalStateException e) {
                    ae.a(adView.getContext())
                        .c("BaseAdView.loadAd", e);
                }
            } return;
            case 4: {
                // Kinds 4 and 5 differ only in where the MainActivity comes from. Both show a long
                // toast: one string resource for a FileNotFoundException, another for every other
                // exception.
                jN holder = (jN) target;
                Exception exc = (Exception) payload;
                MainActivity mainActivity = (MainActivity) holder.n;
                if (!(exc instanceof FileNotFoundException)) {
                    Toast.makeText(mainActivity, 2131820662, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mainActivity, 2131820738, Toast.LENGTH_LONG).show();
                }
            } return;
            case 5: {
                SwitchTask task = (SwitchTask) target;
                Exception exc = (Exception) payload;
                // Same message choice as kind 4, with the activity taken from the task's helper
                // field.
                MainActivity mainActivity = (MainActivity) task.helper;
                if (!(exc instanceof FileNotFoundException)) {
                    Toast.makeText(mainActivity, 2131820662, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mainActivity, 2131820738, Toast.LENGTH_LONG).show();
                }
            } return;
            case 6: {
                // Kind 6 opens a document path. It posts MainActivityTask kind 4 to the UI thread,
                // then picks a loader by suffix. The tests are case-sensitive and run in order, so
                // "book.PDF" matches none of them and takes the generic path at the end.
                String docPath = (String) payload;
                MainActivity activity = (MainActivity) target;
                try {
                    activity.runOnUiThread(new MainActivityTask(activity, 4));
                    // Each early return still runs the finally block below, so
                    // scheduleActionRefresh is called for every outcome.
                    if (docPath.endsWith(".pdf")) {
                        activity.scheduleFromDocument(docPath, new PdfLoader(activity.defaultDocName), true);
                        return;
                    }
                    // This test sits between the .pdf and .epub tests. A feed URL ending in .pdf
                    // is therefore loaded as a PDF, and any other path FormatChecker accepts goes
                    // to the RSS parser before the remaining suffixes are tried.
                    if (FormatChecker.isFeedUrl(docPath)) {
                        activity.scheduleFromDocument(docPath, new RssParser(), true);
                        return;
                    }
                    if (docPath.endsWith(".epub")) {
                        activity.scheduleFromDocument(docPath, new TypedHolder('\0', 29), true);
                        return;
                    }
                    // "x.docx" does not end with ".doc", so this test and the next one can appear
                    // in either order.
                    if (docPath.endsWith(".doc")) {
                        activity.scheduleFromDocument(docPath, new DocLoader(24), true);
                        return;
                    }
                    if (docPath.endsWith(".docx")) {
                        activity.scheduleFromDocument(docPath, new AdsHelper(24), true);
                        return;
                    }
                    if (docPath.endsWith(".odt")) {
                        activity.scheduleFromDocument(docPath, new AdsHelper(25), true);
                        return;
                    }
                    if (docPath.endsWith(".rtf")) {
                        activity.scheduleFromDocument(docPath, new DocLoader(26), true);
                        return;
                    }
                    if (docPath.endsWith(".txt")) {
                        activity.scheduleFromDocument(docPath, new ProfileInstallerHelper(25), true);
                        return;
                    }
                    if (docPath.endsWith(".fb2")) {
                        activity.scheduleFromDocument(docPath, new ProfileInstallerHelper(24), true);
                        return;
                    }
                    // Any other suffix is loaded here synchronously, unlike the scheduled branches
                    // above, and stored as a new entry with the value 2.
                    ContentRequest parsed = new DocLoader(25).load(activity, docPath);
                    BookEntry entry = MainActivity.addContentEntry(activity, parsed, 2);
                    try {
                        // Collects the id of every stored entry that the new entry's filter
                        // matches and refreshes them all in one call; nothing is sent when none
                        // match. A failure here is logged under "update decorate" and does not
                        // remove the entry already added.
                        DecorateFilter decorate = DecorateFactory.create(
                            activity, entry, parsed.path);
                        ArrayList decorateList = new ArrayList();
                        ArrayList entries = (ArrayList) AppDatabase.getInstance(activity)
                            .tableDao().getItems();
                        for (Object entryObj : entries) {
                            BookEntry candidate = (BookEntry) entryObj;
                            if (decorate.matches(candidate)) {
                                decorateList.add((BookItem) candidate.id);
                            }
                        }
                        if (!decorateList.isEmpty()) {
                            MainActivity.sendRefreshItems(activity, decorateList);
                        }
                    } catch (Exception ex) {
                        AppLog.instance.logError("update decorate", ex);
                    }
                } catch (Exception ex) {
                    // Outer failures are logged, then a BackgroundTask holding this runnable and
                    // the exception is posted to the UI thread.
                    AppLog.instance.logError("from html", ex);
                    activity.runOnUiThread(new BackgroundTask(this, ex));
                } catch (NoClassDefFoundError err) {
                    AppLog.instance.logFlag("www error " + err.getMessage(), true);
                } catch (OutOfMemoryError err) {
                    AppLog.instance.logFlag("www oom error " + err.getMessage(), true);
                    MainActivity.scheduleRefresh(activity);
                } catch (Error err) {
                    AppLog.instance.logError("conread", err);
                } finally {
                    // Runs after success, after every early return and after every caught failure.
                    MainActivity.scheduleActionRefresh(activity);
                }
            } return;
            case 7: {
                // Kind 7 deletes each entry, then its cached content file. For a content id whose
                // value prints as 42, the file removed is getFilesDir()/content/42. An entry
                // without a content id only has its record deleted.
                ReadingListAdapter adapter = (ReadingListAdapter) target;
                try {
                    try {
                        // The catch sits outside the loop, so one failure leaves the remaining
                        // entries undeleted.
                        ArrayList entries = (ArrayList) payload;
                        for (Object obj : entries) {
                            BookEntry entry = (BookEntry) obj;
                            MainActivity.deleteEntry(adapter.activity, entry);
                            MainActivity activity = adapter.activity;
                            ContentStore store = AppDatabase.getInstance(activity).contentStore();
                            ContentId cid = entry.contentId;
                            if (cid == null) continue;
                            String name = cid.value.toString();
                            File cachePath = new File(activity.getFilesDir(), "content");
                            new File(cachePath, name)
                                .delete();
                        }
                    } catch (Exception ex) {
                        AppLog.instance.logError("remove", ex);
                    } catch (OutOfMemoryError err) {
                        AppLog.instance.logFlag("remove " + err.getMessage(), true);
                        MainActivity.scheduleRefresh(adapter.activity);
                    }
                } finally {
                    // Cleared in finally, so the activity's reload pause ends even when deletion
                    // failed or ran out of memory.
                    adapter.activity.reloadPaused = false;
                }
            } return;
            case 8: {
                // Kinds 8 and 9 behave identically. Each returns the cache file path under
                // text_result_cache_file with result code 1152 and finishes the activity.
                Intent intent = new Intent();
                intent.putExtra("text_result_cache_file", (String) payload);
                Activity activity = ((TextSaveTask2) target).activity;
                // The result must be set before finish() for the calling activity to receive it.
                activity.setResult(1152, intent);
                activity.finish();
            } return;
            case 9: {
                Intent intent = new Intent();
                intent.putExtra("text_result_cache_file", (String) payload);
                Activity activity = ((TextSaveTask2) target).activity;
                activity.setResult(1152, intent);
                activity.finish();
            } return;
            case 10: {
                // Kind 10 builds a dialog around an inflated layout. The view is assigned to
                // builder.params.o before create(), and the button listener is attached only after
                // show(). A failure at any step is logged under "engine tip".
                Activity activity = (Activity) payload;
                try {
                    View view = activity.getLayoutInflater().inflate(2131427489, null);
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity, 2131886083);
                    builder.params.o = view;
                    e dialog = builder.create();
                    dialog.show();
                    // The button is looked up in the inflated view. Its listener receives this
                    // runnable, the dialog and the value 1.
                    view.findViewById(2131231079)
                        .setOnClickListener(new DialogButtonListener(this, dialog, 1));
                } catch (Exception ex) {
                    AppLog.instance.logError("engine tip", ex);
                }
            } return;
            case 11: {
                // Kind 11 writes a label string, a newline and the payload into one TextView. A
                // label "Key" with payload "abc" shows as two lines, "Key" then "abc".
                AIKeyActivity activity = (AIKeyActivity) target;
                try {
                    TextView keyView = (TextView) activity.findViewById(2131230855);
                    keyView.setText(activity.getString(2131820602) + "\n" + (String) payload);
                } catch (Exception ex) {
                    activity.getApplicationContext();
                    AppLog.instance.logException("apierrkey", ex);
                }
            } return;
            case 12: {
                AIModelSettingsActivity activity = (AIModelSettingsActivity) target;
                try {
                    // Kind 12 chooses the model-list loader from activity.providerState. When
                    // Ordinals.equal reports it equal to 1, loadModelList runs; otherwise
                    // loadGptModels runs. Both get the application context and the callback from
                    // payload.
                    boolean useGemini = Ordinals.equal(activity.providerState, 1);
                    AppCallbacks callback = (AppCallbacks) payload;
                    if (useGemini) {
                        AiRequestHandler.getInstance();
                        AiRequestHandler.loadModelList(
                            activity.getApplicationContext(), callback);
                    } else {
                        AiRequestHandler.getInstance();
                        AiRequestHandler.loadGptModels(
                            activity.getApplicationContext(), callback);
                    }
                } catch (Exception ex) {
                    activity.getApplicationContext();
                    AppLog.instance.logException("ailistmodels",
                        ex);
                }
            } return;
            case 13: {
                try {
                    // Kind 13 hands the ad info to the AdManagerHolder held in the request's m
                    // field. Any exception is logged under "bstartretr".
                    aP req = (aP) target;
                    AdInfo info = (AdInfo) payload;
                    Objects.toString((AdManagerHolder) req.m);
                    Objects.toString(info);
                    ((AdManagerHolder) req.m).process(info);
                } catch (Exception ex) {
                    AppLog.instance.logException("bstartretr", ex);
                }
            } return;
            case 14: {
                // Kind 14 forwards the bundle to the relay's receiver on whatever thread runs this
                // job.
                BundleRelay relay = (BundleRelay) target;
                Bundle bundle = (Bundle) payload;
                relay.receiver.deliver(bundle);
            } return;
            case 15: {
                // Milliseconds since the stored start: a start of 1000 read at 1250 gives 250,
                // which is passed with key "cld_r".
                long elapsed = SystemClock.elapsedRealtime() - (Long) target;
                zn info = (zn) payload;
                S0_2.E(info, "cld_r", elapsed);
            } return;
            case 16: {
                // Kind 16 lets the handler act on the given context.
                Context ctx = (Context) payload;
                ContextHandler handler = (ContextHandler) target;
                handler.handle(ctx);
            } return;
            case 17: {
                // Kind 17 unwraps the view and adds it to the container's frame. Like any view
                // change, this must run on the thread that owns that hierarchy.
                AdContainer container = (AdContainer) payload;
                View v = (View) ViewFactory.unwrap((ViewSource) target);
                container.frame.addView(v);
            } return;
            case 18: {
                // Kind 18 hands the holder's scroll target to callback.i once things settle. The
                // recycler must exist with z true, the holder must not be detached, and the
                // target's position must not be -1. If any of these checks fails, the job ends
                // without retrying.
                AdapterState state = (AdapterState) target;
                if (state.recyclerView != null && state.recyclerView.z) {
                    ItemHolder holder = (ItemHolder) payload;
                    if (!holder.detached) {
                        ScrollTarget scrollTarget = holder.scrollTarget;
                        if (scrollTarget.getPosition() != -1) {
                            ItemAnimator animator = state.recyclerView.getItemAnimator();
                            // With no animator, or an idle one, the scan calls the callback only
                            // when every holder in state.holders is finished; an empty list counts
                            // as all finished. An unfinished holder or a running animation leads
                            // to the post below, which reruns this same instance.
                            if (animator == null || !animator.isRunning()) {
                                ArrayList holders = state.holders;
                                int size = holders.size();
                                int i = 0;
                                while (true) {
                                    if (i >= size) {
                                        // Returning here skips the repost, so the callback fires
                                        // at most once per posted chain.
                                        state.callback.i(scrollTarget);
                                        return;
                                    }
                                    ItemHolder h = (ItemHolder) holders.get(i);
                                    if (!h.finished) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            // Still busy: try again on the next frame.
                            state.recyclerView.post(this);
                        }
                    }
                }
            } return;
            case 19: {
                // Kind 19 sets the drawable as the window background of the refresher's activity.
                zf holder = (zf) payload;
                ActivityRefresher refresher = (ActivityRefresher) holder.c;
                BitmapDrawable drawable = (BitmapDrawable) target;
                refresher.activity.getWindow().setBackgroundDrawable(drawable);
            } return;
            case 20: {
                // Kind 20 loads stored ad preferences into fetchState. The preferences file and
                // its editor are fetched before taking the lock, then stored under it together
                // with every field read.
                AdFetchState fetchState = (AdFetchState) payload;
                Context ctx = (Context) target;
                SharedPreferences prefs = null;
                SharedPreferences.Editor editor = null;
                prefs = ctx.getSharedPreferences("admob", Context.MODE_PRIVATE);
                editor = prefs.edit();
                try {
                    synchronized (fetchState.lock) {
                        fetchState.prefs = prefs;
                        fetchState.editor = editor;
                        NetworkSecurityPolicy policy = NetworkSecurityPolicy
                            .getInstance();
                        policy.isCleartextTrafficPermitted();
                        // Each read passes the field's current value as the default, so an absent
                        // key leaves that field unchanged.
                        fetchState.useHttps = fetchState.prefs
                            .getBoolean("use_https", fetchState.useHttps);
                        fetchState.contentUrlOptedOut = fetchState.prefs
                            .getBoolean("content_url_opted_out", fetchState.contentUrlOptedOut);
                        fetchState.contentUrlHashes = fetchState.prefs
                            .getString("content_url_hashes", fetchState.contentUrlHashes);
                        fetchState.gadIdless = fetchState.prefs
                            .getBoolean("gad_idless", fetchState.gadIdless);
                        fetchState.contentVerticalOptedOut = fetchState.prefs
                            .getBoolean("content_vertical_opted_out",
                                fetchState.contentVerticalOptedOut);
                        fetchState.contentVerticalHashes = fetchState.prefs
                            .getString("content_vertical_hashes", fetchState.contentVerticalHashes);
                        fetchState.versionCode = fetchState.prefs
                            .getInt("version_code", fetchState.versionCode);
                        // Stored app settings are read only when ea.g.v() is false or the config
                        // is disabled. Otherwise the settings are replaced by a new value that
                        // ignores the stored ones.
                        if (!((Boolean) ea.g.v()) ||
                            !AdConfig.instance.config.enabled) {
                            String json = fetchState.prefs
                                .getString("app_settings_json", fetchState.appSettings.e);
                            long updateTime = fetchState.prefs
                                .getLong("app_settings_last_update_ms",
                                    fetchState.appSettings.f);
                            fetchState.appSettings = new yf(json, updateTime);
                        } else {
                            fetchState.appSettings = new yf("", 0L);
                        }
                        fetchState.lastBackgroundTimeMs = fetchState.prefs
                            .getLong("app_last_background_time_ms",
                                fetchState.lastBackgroundTimeMs);
                        fetchState.requestInSessionCount = fetchState.prefs
                            .getInt("request_in_session_count",
                                fetchState.requestInSessionCount);
                        fetchState.firstAdReqTimeMs = fetchState.prefs
                            .getLong("first_ad_req_time_ms", fetchState.firstAdReqTimeMs);
                        fetchState.neverPoolSlots = fetchState.prefs
                            .getStringSet("never_pool_slots", fetchState.neverPoolSlots);
                        fetchState.displayCutout = fetchState.prefs
                            .getString("display_cutout", fetchState.displayCutout);
                        fetchState.appMeasurementNpa = fetchState.prefs
                            .getInt("app_measurement_npa", fetchState.appMeasurementNpa);
                        fetchState.sdAppMeasureNpa = fetchState.prefs
                            .getInt("sd_app_measure_npa", fetchState.sdAppMeasureNpa);
                        fetchState.sdAppMeasureNpaTs = fetchState.prefs
                            .getLong("sd_app_measure_npa_ts",
                                fetchState.sdAppMeasureNpaTs);
                        fetchState.inspectorInfo = fetchState.prefs
                            .getString("inspector_info", fetchState.inspectorInfo);
                        fetchState.linkedDevice = fetchState.prefs
                            .getBoolean("linked_device", fetchState.linkedDevice);
                        fetchState.linkedAdUnit = fetchState.prefs
                            .getString("linked_ad_unit", fetchState.linkedAdUnit);
                        fetchState.inspectorUiStorage = fetchState.prefs
                            .getString("inspector_ui_storage", fetchState.inspectorUiStorage);
                        fetchState.iabTcString = fetchState.prefs
                            .getString("IABTCF_TCString", fetchState.iabTcString);
                        fetchState.hasConsentForCookies = fetchState.prefs
                            .getInt("gad_has_consent_for_cookies",
                                fetchState.hasConsentForCookies);
                        fetchState.installReferrerReported = fetchState.prefs
                            .getBoolean("is_install_referrer_reported",
                                fetchState.installReferrerReported);
                        try {
                            // A missing key yields the empty object "{}". Malformed stored JSON is
                            // logged as a warning and leaves the previous nativeAdvancedSettings
                            // in place, while the fields already read keep their new values.
                            String nativeJson = fetchState.prefs
                                .getString("native_advanced_settings", "{}");
                            fetchState.nativeAdvancedSettings = new JSONObject(nativeJson);
                        } catch (JSONException jsonEx) {
                            AdLogger.logWarning("Could not convert native advanced settings to json object", jsonEx);
                        }
                        // Called while the lock is still held, after all fields are read.
                        fetchState.refresh();
                    }
                } catch (java.lang.Throwable t) {
                    // Any Throwable, errors included, is both reported to the runtime handler and
                    // logged, so a failed initialization never escapes this thread.
                    AdsRuntime.instance.errorHandler
                        .report("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", t);
                    ErrorLogger.logError("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", t);
                }
            } return;
            default: {
                // Runs queued tasks, handing back to the scheduler after 16 in a row.
                TaskQueue queue = (TaskQueue) target;
                int count = 0;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (java.lang.Throwable t) {
                        // A throwing task is reported and does not stop the batch.
                        ErrorReporter.report(EmptyContext.instance, t);
                    }
                    Runnable next = queue.poll();
                    if (next == null) return;
                    payload = next;
                    count++;
                } while (count < 16);
                TaskScheduler scheduler = queue.scheduler;
                scheduler.schedule(queue, this);
            } return;
        }
    }
}
