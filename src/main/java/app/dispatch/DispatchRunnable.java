/*
 * Runs one of many unrelated short jobs chosen by an opcode, so a single Runnable class can be
 * posted for ad signal caching, click tagging, read-aloud progress, activity recreation, work
 * scheduling, API connection and sign-in results, billing timeouts and callbacks, app set ID
 * storage, WebView scripts and task continuations. Each instance holds the opcode plus a target
 * and an argument, whose runtime types depend entirely on the opcode. run() switches on the opcode
 * and casts both objects to what that branch needs, so a mismatched pair fails with a
 * ClassCastException. The longer branches live in private helpers called from the switch, and any
 * throwable escaping a branch is rethrown unchecked through rethrow.
 */
package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.L6;
import com.google.android.gms.internal.ads.Mt;
import com.google.android.gms.internal.ads.Sm;
import com.google.android.gms.internal.ads.Ts;
import com.google.android.gms.internal.ads.dD;
import com.jaldario.ap.vreader.ReaderService;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.AccountAccessorStub;
import account.Checks;
import account.ResolveAccountResult;
import actions.SwitchAction;
import adsconfig.AdsFlags;
import adsconfig.AdsSingletons;
import adslog.AdsLog;
import adsruntime.AdsRuntime;
import adwebview.AdWebView;
import adwebview.ScriptBridge;
import adwebview.ScriptSupport;
import adwebview.ScriptTask;
import apiclient.ApiClient;
import apiconnection.ConnectionCallbacks;
import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ManagedClient;
import apimanager.SignInHandler;
import apiresult.ConnectionStatus;
import appsetdata.AppSetIdInfo;
import billing.BillingClientCore;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.DetailsListener;
import billing.PurchasesListener;
import billingsetup.SetupRunner;
import callbacks.SwitchCallback;
import compat.ActivityLifecycleTracker;
import compat.RecreationMethods;
import constraints.ConstraintController;
import executors.SerialExecutor;
import fontrequest.FontRequestCallback;
import functional.ValueConsumer;
import futures.ListenableResult;
import app.model.book.BookEntry;
import playservices.AppSetIdException;
import playservices.AppSetIdStore;
import playservices.PurchasesUpdateListener;
import purchases.PurchasesResult;
import app.speech.ProgressListener;
import app.speech.SpeechController;
import android.os.PowerManager;
import signin.SignInResponse;
import app.store.AppDatabase;
import app.store.DatabaseHelper;
import app.store.TableDao;
import app.callback.AppLog;
import app.callback.AppCallbacks;
import app.vreader.tasks.OnCanceledListener;
import app.vreader.tasks.TaskConsumer;
import app.vreader.tasks.TaskSource;
import app.vreader.tasks.OnFailureListener;
import app.vreader.tasks.DirectExecutor;
import app.vreader.tasks.TaskListenerDispatcher;
import app.vreader.tasks.Task;
import app.vreader.tasks.OnSuccessListener;
import app.vreader.tasks.ResultFunction;
import tasks.TaskExecutionException;
import app.vreader.tasks.Dispatchers;
import text.Strings;
import textutil.TextTransforms;
import trackers.ConstraintTracker;
import work.RetryResult;
import work.WorkLogger;
import workmodel.WorkItem;
import workscheduling.DelayedWorkScheduler;

/**
 * All three fields are final and set only by a constructor, so once an instance is posted the job
 * it will run cannot change.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and every other value,
     * negatives included, takes the default branch that hands a task result to a success listener.
     */
    public final int opcode;
    /**
     * Untyped so that one class can carry every job; what it must hold is fixed by the opcode,
     * e.g. for opcode 8 it is the WorkItem to schedule.
     */
    public final Object target;
    /**
     * Untyped like target; for opcode 8, for example, it is the DelayedWorkScheduler whose
     * scheduler receives the item.
     */
    public final Object argument;
    /**
     * Takes target before opcode, while the other constructor takes argument first, so a caller
     * must follow the parameter order of the constructor it picks or the two objects end up
     * swapped.
     */
    public DispatchRunnable(Object target, int opcode, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }
    // The boolean only gives this constructor its own signature
    public DispatchRunnable(Object argument, Object target, int opcode, boolean flag) {
        this.opcode = opcode;
        this.argument = argument;
        this.target = target;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast to T lets the compiler treat the throw as unchecked at the call site,
        // so checked exceptions pass through run(), which cannot declare them. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(...).
        throw (T) throwable;
    }

    /**
     * Opcode 0: only the first element of the argument array is used, later elements are ignored,
     * and an empty array throws ArrayIndexOutOfBoundsException, which run() rethrows.
     */
    private final void enqueueFirst() {
        RequestQueueOwner owner = (RequestQueueOwner) this.target;
        Sm[] signals = (Sm[]) this.argument;
        Sm signal = signals[0];
        // A null first element leaves the owner's queue untouched.
        if (signal != null) {
            dD request = Ts.d(signal);
            Mt queue = owner.requestQueue;
            // Holds the queue object's monitor so the addFirst insertion does not interleave with
            // other code synchronizing on the same queue.
            synchronized (queue) {
                queue.a.addFirst(request);
            }
        }
    }

    /**
     * Opcode 1: builds JSON from a signal snapshot and writes it to preferences under the
     * request's cache key. Nothing is written when the key is empty or the caching manager reports
     * itself disabled.
     */
    private final void storeJsonSignal() {
        SignalCacheRequest request = (SignalCacheRequest) this.target;
        SignalSnapshot snapshot = (SignalSnapshot) this.argument;
        DiskCachingManager cachingManager = request.cachingManager;
        String key = request.cacheKey;
        if (!TextUtils.isEmpty(key) && !cachingManager.isDisabled()) {
            JSONObject jsonObject = new JSONObject();
            String content;
            try {
                JSONObject signalObject = new JSONObject();
                signalObject.put("params", snapshot.params);
                signalObject.put("signal_dictionary", AdsSingletons.instance.jsonUtils.toJson(snapshot.signals));
                jsonObject.put("", signalObject);
                String token = snapshot.token;
                // An empty or null token leaves the content empty, and the emptiness check further
                // down then skips the write, so a snapshot without a token is not cached.
                if (TextUtils.isEmpty(token)) {
                    content = "";
                } else {
                    // The token goes through TextTransforms.process, and the UTF-8 bytes of the
                    // result are Base64-encoded with the given flags before being put into the
                    // object.
                    jsonObject.put("", Base64.encodeToString(
                            (token == null ? "" : TextTransforms.process(token, "")).getBytes(StandardCharsets.UTF_8),
                            10));
                    // The current wall-clock time in milliseconds is added to the object as well.
                    jsonObject.put("", System.currentTimeMillis());
                    content = jsonObject.toString();
                }
            } catch (JSONException jSONException) {
                AdsRuntime.INSTANCE.crashReporter.report("DiskCachingManager.createStringToWrite", jSONException);
                content = jsonObject.toString();
            }
            if (!TextUtils.isEmpty(content)) {
                PreferenceStore preferences = cachingManager.preferences;
                // Called before the store's lock is taken; the write itself happens under that
                // lock and uses commit, which writes synchronously on the calling thread.
                preferences.ensureLoaded();
                synchronized (preferences.lock) {
                    preferences.editor.putString(key, content).commit();
                }
            }
        }
    }

    /**
     * Opcode 4: for each id in the target array, reloads the document row, refreshes its content
     * through SpeechController and saves it with progress reset to 0. All of this runs while the
     * controller's wake lock, if any, is held.
     */
    private final void runReadTask() {
        SpeechController controller = (SpeechController) this.argument;
        try {
            try {
                // Acquired inside the try whose finally releases it, so the lock is let go whether
                // the loop finishes or an exception ends it.
                PowerManager.WakeLock wakeLock = controller.wakeLock;
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                // Documents are only processed while a network connection is available
                boolean connected = false;
                try {
                    // Any failure while querying connectivity is logged and treated as offline,
                    // which skips the whole loop.
                    ConnectivityManager connectivityManager = (ConnectivityManager) controller.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    }
                } catch (Exception exception) {
                    AppLog.instance.logError("Ads connection availability", exception);
                }
                if (connected) {
                    // Each id is looked up on its own, so an id repeated in the array is processed
                    // once for every occurrence.
                    for (long id : (long[]) this.target) {
                        BookEntry document = null;
                        TableDao dao = AppDatabase.getInstance(controller.context).tableDao();
                        // The DAO object serves as the lock for the raw query, and the cursor is
                        // closed in finally even when reading the row throws.
                        synchronized (dao) {
                            Cursor cursor = null;
                            try {
                                cursor = ((DatabaseHelper) dao.db.openHelper).getWritableDatabase().rawQuery(dao.byIdQuery, new String[]{Long.toString(id)});
                                // Only the first row of the result is read; an empty result leaves
                                // document null.
                                if (cursor.moveToFirst()) {
                                    document = (BookEntry) dao.readItem(cursor);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        // An id with no row left is passed over.
                        if (document == null) {
                            continue;
                        }
                        // After the refresh, progress is set to 0 and persisted, so reading starts
                        // again at the beginning of the refreshed content.
                        SpeechController.refreshContent(controller, document);
                        document.progress = 0;
                        AppDatabase.getInstance(controller.context).tableDao().updateItem(document);
                    }
                }
            } catch (Exception exception) {
                AppLog.instance.logError("readmain", exception);
            } finally {
                PowerManager.WakeLock wakeLock = controller.wakeLock;
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        } catch (Throwable throwable) {
            // Errors thrown outside the inner catch, such as from the wake lock calls, leave
            // unchanged through rethrow.
            throw rethrow(throwable);
        }
    }
    /**
     * Opcode 15: holding the monitor of the worker's lock object, either passes a new RetryResult
     * when the worker's boolean flag is set, ignoring the target, or passes the target cast to
     * ListenableResult when it is not.
     */
    private final void resumeConstraintWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.argument;
        synchronized (worker.p) {
            if (worker.q) {
                RetryResult retryResult = new RetryResult();
                worker.r.k(retryResult);
            } else {
                worker.r.m((ListenableResult) this.target);
            }
        }
    }

    /**
     * Opcode 24: runs a script string in an AdWebView, checking whether evaluateJavascript is
     * usable; the probe's outcome is cached in a static field shared by every caller.
     */
    private final void evaluateScript() {
        WebView webView = (AdWebView) this.target;
        String script = (String) this.argument;
        Boolean canEvaluate;
        // Holding the ScriptSupport class monitor makes the check and set of the cached flag
        // atomic, so while the field is unset concurrent callers run the probe only once.
        synchronized (ScriptSupport.class) {
            if (ScriptSupport.evaluateSupported == null) {
                try {
                    // An empty immediately invoked function serves as the probe; an
                    // IllegalStateException marks evaluation as unsupported from then on.
                    webView.evaluateJavascript("(function(){})()", null);
                    ScriptSupport.evaluateSupported = Boolean.TRUE;
                } catch (IllegalStateException illegalStateException) {
                    ScriptSupport.evaluateSupported = Boolean.FALSE;
                }
            }
            canEvaluate = ScriptSupport.evaluateSupported;
        }
        if (canEvaluate.booleanValue()) {
            webView.evaluateJavascript(script, null);
        } else {
            // Fallback loads the script as a javascript: URL, e.g. the script f() becomes
            // javascript:f().
            webView.loadUrl("javascript:".concat(script));
        }
    }

    /**
     * Opcode 27: hands the task to the dispatcher's TaskConsumer while holding the dispatcher's
     * lock object, so the call does not overlap other code that holds that lock.
     */
    private final void unregisterListener() {
        Object closeGuard = ((TaskListenerDispatcher) this.argument).lock;
        synchronized (closeGuard) {
            TaskConsumer listener = (TaskConsumer) ((TaskListenerDispatcher) this.argument).listener;
            listener.accept((Task) this.target);
        }
    }

    /**
     * Opcode 28: delivers the task's exception to the failure listener under the dispatcher's
     * lock. A null listener means nothing is delivered, and checkNotNull is applied to the
     * exception before it is handed on.
     */
    private final void reportException() {
        Object closeGuard = ((TaskListenerDispatcher) this.argument).lock;
        synchronized (closeGuard) {
            OnFailureListener listener = (OnFailureListener) ((TaskListenerDispatcher) this.argument).listener;
            if (listener != null) {
                Exception exception = ((Task) this.target).getException();
                Checks.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    /**
     * Every case ends in a return, so there is no fall-through between branches.
     */
    @Override
    public final void run() {
        try {
            switch (this.opcode) {
                case 0:
                    this.enqueueFirst();
                    return;
                case 1:
                    this.storeJsonSignal();
                    return;
                case 2: {
                    // Opcode 2: appends click signals to the URL string in the argument, then
                    // passes the resulting URL to the click handler.
                    TaggingJsInterface injectionWebView = (TaggingJsInterface) this.target;
                    Uri uri = Uri.parse((String) this.argument);
                    try {
                        // A flag in the ads registry chooses the appender: when it is on and the
                        // alternative appender field is set, that appender is used; in every other
                        // case clickSignalSource appends the signal.
                        if (((Boolean) AdsFlags.instance.registry.get(J9.jd)).booleanValue()) {
                            Ft ft = injectionWebView.signalAppender;
                            if (ft != null) {
                                uri = ft.a(uri, injectionWebView.context, injectionWebView.webView, null);
                            } else {
                                uri = injectionWebView.clickSignalSource.appendClickSignal(uri, injectionWebView.context, injectionWebView.webView, null);
                            }
                        } else {
                            uri = injectionWebView.clickSignalSource.appendClickSignal(uri, injectionWebView.context, injectionWebView.webView, null);
                        }
                    } catch (L6 l6) {
                        AdsLog.warn("Failed to append the click signal to URL: ", l6);
                        AdsRuntime.INSTANCE.crashReporter.report("TaggingLibraryJsInterface.recordClick", l6);
                    }
                    injectionWebView.clickHandler.handleClick(uri.toString(), null, null, null);
                    return;
                }
                case 3: {
                    // Opcode 3: the target is the new position as a decimal string, and the
                    // argument carries the controller and the document being read.
                    ProgressListener update = (ProgressListener) this.argument;
                    SpeechController controller = (SpeechController) update.owner;
                    try {
                        // Updates that arrive after speaking has stopped are dropped without
                        // touching the document.
                        if (!controller.speaking) {
                            return;
                        }
                        // A non-numeric position throws NumberFormatException, which the catch
                        // below logs as a progress error.
                        int position = Integer.parseInt((String) this.target);
                        BookEntry document = (BookEntry) update.data;
                        document.progress = position;
                        AppDatabase.getInstance(controller.context).tableDao().updateItem(document);
                        dispatch.Dispatcher progressCallbacks = controller.progressTracker;
                        float progress = document.getProgress();
                        AppCallbacks serviceCallbacks = (AppCallbacks) progressCallbacks.callbacks;
                        // A failure while publishing progress to the service is logged and does
                        // not stop the steps after it.
                        try {
                            ((ReaderService) serviceCallbacks.target).publishItemProgress(progress, "", "");
                        } catch (Exception exception) {
                            AppLog.instance.logError("on read progress", exception);
                        }
                        // Only an exact match with the document size finishes reading; e.g. with
                        // size 120, position 120 ends the session and clears speaking, while 119
                        // goes on to speak the next page. A position beyond the size is not
                        // treated as finished.
                        if (position == document.size) {
                            controller.sessionHelper.onReadDone();
                            controller.speaking = false;
                            return;
                        }
                        // The position is saved again before the controller is asked to speak the
                        // next page.
                        document.progress = position;
                        AppDatabase.getInstance(controller.context).tableDao().updateItem(document);
                        controller.speakPage(document);
                        return;
                    } catch (Exception exception) {
                        AppLog.instance.logFlag("tts update progress " + exception.getMessage(), false);
                        return;
                    } catch (Error error) {
                        AppLog.instance.logFlag("readnext " + error.getMessage(), true);
                        return;
                    }
                }
                case 4:
                    this.runReadTask();
                    return;
                case 5: {
                    // Opcode 5: records the argument on the tracker as the activity being
                    // recreated.
                    ActivityLifecycleTracker activityLifecycleCallback = (ActivityLifecycleTracker) this.target;
                    activityLifecycleCallback.recreatingActivity = this.argument;
                    return;
                }
                // Opcode 6: removes the tracker from the application's lifecycle callbacks, so it
                // stops receiving activity events.
                case 6:
                    ((Application) this.target).unregisterActivityLifecycleCallbacks((ActivityLifecycleTracker) this.argument);
                    return;
                // Opcode 7: stops the target activity through a reflected method, passing the
                // argument and false, and prefers the variant that also takes a reason string when
                // that method was found.
                case 7:
                    try {
                        Method stopWithReason = RecreationMethods.performStopWithReason;
                        if (stopWithReason != null) {
                            stopWithReason.invoke(this.target, this.argument, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            // If performStop is null as well, the NullPointerException that
                            // results is caught below and ignored.
                            RecreationMethods.performStop.invoke(this.target, this.argument, Boolean.FALSE);
                        }
                        return;
                    } catch (RuntimeException runtimeException) {
                        // Only a plain RuntimeException whose message starts with "Unable to stop"
                        // is rethrown; subclasses and other messages are swallowed. Failures
                        // inside the invoked method arrive as InvocationTargetException and are
                        // only logged.
                        if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                            throw runtimeException;
                        }
                        return;
                    } catch (Throwable throwable) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                        return;
                    }
                // Opcode 8: logs the work item's id and then passes the item to the delayed
                // scheduler's underlying scheduler.
                case 8: {
                    WorkLogger logger = WorkLogger.get();
                    WorkItem workItem = (WorkItem) this.target;
                    logger.debug(DelayedWorkScheduler.TAG, Strings.concat("Scheduling work ", workItem.id));
                    ((DelayedWorkScheduler) this.argument).scheduler.schedule(workItem);
                    return;
                }
                // Opcode 9: handles a connection result for an API client; when the manager no
                // longer maps the callbacks' key to a client, the result is dropped.
                case 9: {
                    ConnectionCallbacks callbacks = (ConnectionCallbacks) this.argument;
                    ManagedClient managedClient = (ManagedClient) ((ApiManager) callbacks.apiManager).clients.get((ApiKey) callbacks.apiKey);
                    if (managedClient != null) {
                        ConnectionStatus connectionResult = (ConnectionStatus) this.target;
                        // Error code 0 means success; any other code is forwarded to the managed
                        // client as a connection failure.
                        if (connectionResult.errorCode == 0) {
                            callbacks.connected = true;
                            ApiClient client = (ApiClient) callbacks.client;
                            // A client that needs sign-in fetches the remote service here only if
                            // an accessor is already stored; otherwise opcode 10 fetches it when
                            // the accessor arrives, since that branch checks the connected flag
                            // set just above.
                            if (client.requiresSignIn()) {
                                if (callbacks.connected) {
                                    AccountAccessor accessor = (AccountAccessor) callbacks.accountAccessor;
                                    if (accessor != null) {
                                        client.getRemoteService(accessor, (Set) callbacks.scopes);
                                    }
                                }
                            } else {
                                try {
                                    client.getRemoteService(null, client.getScopes());
                                } catch (SecurityException securityException) {
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                    client.disconnect("Failed to get service from broker.");
                                    managedClient.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                                }
                            }
                        } else {
                            managedClient.onConnectionFailed(connectionResult, null);
                        }
                    }
                    return;
                }
                // Opcode 10: consumes a sign-in response; on every path the sign-in client is
                // disconnected before returning.
                case 10: {
                    SignInResponse response = (SignInResponse) this.target;
                    ConnectionStatus status = response.status;
                    boolean succeeded = status.errorCode == 0;
                    SignInHandler handler = (SignInHandler) this.argument;
                    if (succeeded) {
                        ResolveAccountResult resolution = response.resolveAccountResult;
                        Checks.checkNotNull(resolution);
                        ConnectionStatus resolveStatus = resolution.status;
                        // Sign-in can succeed while account resolution fails; that resolution
                        // status is then forwarded as the failure and the branch ends early.
                        if (resolveStatus.errorCode != 0) {
                            String statusText = String.valueOf(resolveStatus);
                            Exception exception = new Exception();
                            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText), exception);
                            handler.connectionCallbacks.onConnectionFailure(resolveStatus);
                            handler.signInClient.disconnect();
                            return;
                        }
                        ConnectionCallbacks callbacks = handler.connectionCallbacks;
                        IBinder iBinder = resolution.accessorBinder;
                        AccountAccessor accessor;
                        // A missing binder leaves the accessor null, which leads to the failure
                        // report with status code 4 further down.
                        if (iBinder == null) {
                            accessor = null;
                        } else {
                            // Reading the field makes sure the stub class is initialized
                            int descriptorId = AccountAccessorStub.descriptorId;
                            // The local interface is used when the binder's implementation is an
                            // AccountAccessor in this process; otherwise the binder is wrapped in
                            // an AccountAccessorProxy.
                            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set scopes;
                        // Accessor and scopes are stored on the callbacks so that a later
                        // successful connection under opcode 9 can fetch the service; if the
                        // client is already connected, the service is fetched now.
                        if (accessor != null && (scopes = handler.scopes) != null) {
                            callbacks.accountAccessor = accessor;
                            callbacks.scopes = scopes;
                            if (callbacks.connected) {
                                ((ApiClient) callbacks.client).getRemoteService(accessor, scopes);
                            }
                        } else {
                            // A null accessor or null scopes are both treated as failure.
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            callbacks.onConnectionFailure(new ConnectionStatus(4, null, null));
                        }
                    } else {
                        handler.connectionCallbacks.onConnectionFailure(status);
                    }
                    handler.signInClient.disconnect();
                    return;
                }
                // Opcode 11: delivers the typeface to the holder's callback; a cleared callback
                // means the typeface is dropped.
                case 11: {
                    CallbackHolder holder = (CallbackHolder) this.target;
                    FontRequestCallback callback = (FontRequestCallback) holder.target;
                    if (callback != null) {
                        callback.onTypefaceRetrieved((Typeface) this.argument);
                    }
                    return;
                }
                // Opcode 12: passes the argument to the target consumer.
                case 12:
                    ((ValueConsumer) this.target).accept(this.argument);
                    return;
                // Opcode 13: pushes the tracker's current state to each controller in the list.
                // The size is read once, so items added during the loop are not visited.
                case 13: {
                    ArrayList controllers = (ArrayList) this.target;
                    int size = controllers.size();
                    int index = 0;
                    while (index < size) {
                        Object item = controllers.get(index);
                        index++;
                        ConstraintController controller = (ConstraintController) item;
                        // The state is cached on the controller before its callback is updated
                        // with it.
                        Object state = controller.currentValue = ((ConstraintTracker) this.argument).currentState;
                        controller.updateCallback(controller.callback, state);
                    }
                    return;
                }
                // Opcode 14: runs one queued task and then, even when it throws, asks the serial
                // executor to schedule the next, so one failing task does not stall the queue.
                case 14: {
                    SerialExecutor executor = (SerialExecutor) this.target;
                    try {
                        ((Runnable) this.argument).run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
                case 15:
                    this.resumeConstraintWork();
                    return;
                // Opcode 16: records a service-timeout outcome on the billing client with its own
                // pair of codes and returns the same outcome to the callback.
                case 16: {
                    BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                    ((BillingClientCore) this.target).reportFailure(24, 3, outcome);
                    ((SwitchCallback) this.argument).onResult(outcome);
                    return;
                }
                // Opcode 17: forwards an outcome to the purchases-update listener with a null
                // purchase list, or only logs when no listener is set.
                case 17: {
                    BillingClientCore client = (BillingClientCore) this.target;
                    BillingOutcome outcome = (BillingOutcome) this.argument;
                    if ((PurchasesUpdateListener) client.broadcastManager.listener != null) {
                        ((PurchasesUpdateListener) client.broadcastManager.listener).onPurchasesUpdated(outcome, null);
                    } else {
                        com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
                // Opcode 18: acts as a watchdog. A future still running is cancelled with
                // interruption and the optional timeout runnable then runs; a future already done
                // or cancelled makes this a no-op.
                case 18: {
                    Future future = (Future) this.target;
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Async task is taking too long, cancel it!");
                        Runnable runnable = (Runnable) this.argument;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return;
                }
                // Opcode 19: timeout path for a purchases query; the listener gets the timeout
                // outcome together with a result built on an empty list rather than null.
                case 19: {
                    BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                    ((BillingClientCore) this.target).reportFailure(24, 7, outcome);
                    com.google.android.gms.internal.play_billing.p_2 listHolder = com.google.android.gms.internal.play_billing.r_2.k;
                    com.google.android.gms.internal.play_billing.v_2 emptyList = com.google.android.gms.internal.play_billing.v_2.n;
                    PurchasesResult result = new PurchasesResult(emptyList);
                    ((PurchasesListener) this.argument).onPurchasesResponse(outcome, result);
                    return;
                }
                // Opcode 20: timeout path for a details query; the listener gets the timeout
                // outcome and an empty list rather than null.
                case 20: {
                    BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                    ((BillingClientCore) this.target).reportFailure(24, 9, outcome);
                    com.google.android.gms.internal.play_billing.p_2 listHolder = com.google.android.gms.internal.play_billing.r_2.k;
                    com.google.android.gms.internal.play_billing.v_2 emptyList = com.google.android.gms.internal.play_billing.v_2.n;
                    ((DetailsListener) this.argument).onDetailsResponse(outcome, emptyList);
                    return;
                }
                // Opcode 21: delivers the setup outcome. Anything the listener throws, Errors
                // included, is logged and swallowed so it cannot escape the runnable.
                case 21: {
                    SetupRunner runner = (SetupRunner) this.target;
                    BillingOutcome outcome = (BillingOutcome) this.argument;
                    try {
                        ((BillingClientCore) runner.client).setupListener.onBillingSetupFinished(outcome);
                    } catch (Throwable throwable) {
                        com.google.android.gms.internal.play_billing.u_2.i("BillingClient", "Exception calling onBillingSetupFinished.", throwable);
                    }
                    return;
                }
                // Opcode 22: completes the task with the stored app set ID while it is still
                // within its expiry, or otherwise creates, stores and returns a new random one.
                case 22: {
                    AppSetIdStore store = (AppSetIdStore) this.target;
                    Context context = (Context) store.context;
                    String appSetId = AppSetIdStore.getPreferences(context).getString("app_set_id", null);
                    long lastUsedTime = AppSetIdStore.getPreferences((Context) store.context).getLong("app_set_id_last_used_time", -1L);
                    // Expiry is the last-use time plus a fixed span in milliseconds, e.g. last use
                    // at 1,000 gives 33,696,001,000. With no recorded use the expiry stays -1,
                    // which the check below always fails, so a new ID is made even if one is
                    // stored.
                    long expiryTime = lastUsedTime != -1L ? 33696000000L + lastUsedTime : -1L;
                    Task task = ((TaskSource) this.argument).task;
                    if (appSetId != null && System.currentTimeMillis() <= expiryTime) {
                        try {
                            // If markUsed throws, the task fails instead of returning the stored
                            // ID.
                            AppSetIdStore.markUsed(context);
                        } catch (AppSetIdException appSetIdException) {
                            task.setException(appSetIdException);
                            return;
                        }
                    } else {
                        appSetId = UUID.randomUUID().toString();
                        try {
                            // commit writes synchronously and returns false on failure, which is
                            // turned into an AppSetIdException that fails the task.
                            if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", appSetId).commit()) {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet", packageName.length() != 0
                                        ? "Failed to store app set ID generated for App ".concat(packageName)
                                        : new String("Failed to store app set ID generated for App "));
                                throw new AppSetIdException("Failed to store the app set ID.");
                            }
                            AppSetIdStore.markUsed(context);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                            long currentTimeMillis = System.currentTimeMillis();
                            if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet", packageName.length() != 0
                                        ? "Failed to store app set ID creation time for App ".concat(packageName)
                                        : new String("Failed to store app set ID creation time for App "));
                                throw new AppSetIdException("Failed to store the app set ID creation time.");
                            }
                        } catch (AppSetIdException appSetIdException) {
                            task.setException(appSetIdException);
                            return;
                        }
                    }
                    task.setResult(new AppSetIdInfo(appSetId, 1));
                    return;
                }
                // Opcode 23: attaches an action bound to the bridge's result reference, together
                // with a second callback, to the script task; requireNonNull fails fast when the
                // bridge has no reference.
                case 23: {
                    AtomicReference resultReference = ((ScriptBridge) this.target).resultReference;
                    Objects.requireNonNull(resultReference);
                    SwitchAction action = new SwitchAction(13, resultReference);
                    SwitchCallback callback = new SwitchCallback(11);
                    ((ScriptTask) this.argument).addCallbacks(action, callback);
                    return;
                }
                case 24:
                    this.evaluateScript();
                    return;
                // Opcode 25: applies a continuation to a finished task and settles the dependent
                // task kept in the dispatcher's listener field; in this branch the dispatcher's
                // lock field holds the ResultFunction.
                case 25:
                    // A cancelled source task cancels the dependent task without running the
                    // function.
                    if (((Task) this.target).canceled) {
                        ((Task) ((TaskListenerDispatcher) this.argument).listener).cancel();
                    } else {
                        Object result;
                        try {
                            result = ((ResultFunction) ((TaskListenerDispatcher) this.argument).lock).apply((Task) this.target);
                        } catch (TaskExecutionException executionException) {
                            // A TaskExecutionException is unwrapped so the dependent task fails
                            // with the Exception that caused it; a cause that is not an Exception,
                            // such as an Error or null, leaves the wrapper itself as the failure.
                            if (executionException.getCause() instanceof Exception) {
                                ((Task) ((TaskListenerDispatcher) this.argument).listener).setException((Exception) executionException.getCause());
                                return;
                            }
                            ((Task) ((TaskListenerDispatcher) this.argument).listener).setException(executionException);
                            return;
                        } catch (Exception exception) {
                            ((Task) ((TaskListenerDispatcher) this.argument).listener).setException(exception);
                            return;
                        }
                        ((Task) ((TaskListenerDispatcher) this.argument).listener).setResult(result);
                    }
                    return;
                // Opcode 26: like 25, but the function returns another task, and the entry is then
                // attached to that task as success, failure and cancel listener. No check for a
                // cancelled source is made before the function runs.
                case 26: {
                    TaskListenerDispatcher entry = (TaskListenerDispatcher) this.argument;
                    Task continuationTask;
                    try {
                        continuationTask = (Task) ((ResultFunction) entry.lock).apply((Task) this.target);
                    } catch (TaskExecutionException executionException) {
                        if (executionException.getCause() instanceof Exception) {
                            ((Task) entry.listener).setException((Exception) executionException.getCause());
                            return;
                        }
                        ((Task) entry.listener).setException(executionException);
                        return;
                    } catch (Exception exception) {
                        ((Task) entry.listener).setException(exception);
                        return;
                    }
                    // A continuation that returns null is reported through the entry's own
                    // onFailure as a NullPointerException.
                    if (continuationTask == null) {
                        entry.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        DirectExecutor executor = Dispatchers.directExecutor;
                        TaskListenerDispatcher successEntry = new TaskListenerDispatcher((Executor) executor, (OnSuccessListener) entry);
                        androidx.activity.r_2 listenerQueue = continuationTask.queue;
                        // Listeners are added one at a time, each followed by a dispatch call, and
                        // all run on the direct executor.
                        listenerQueue.i(successEntry);
                        continuationTask.dispatch();
                        listenerQueue.i(new TaskListenerDispatcher((Executor) executor, (OnFailureListener) entry));
                        continuationTask.dispatch();
                        listenerQueue.i(new TaskListenerDispatcher((Executor) executor, (OnCanceledListener) entry));
                        continuationTask.dispatch();
                    }
                    return;
                }
                case 27:
                    this.unregisterListener();
                    return;
                case 28:
                    this.reportException();
                    return;
                default:
                    // Any other opcode gives the task's result to the success listener under the
                    // dispatcher's lock; with a null listener getResult is not called at all.
                    synchronized (((TaskListenerDispatcher) this.argument).lock) {
                        OnSuccessListener listener = (OnSuccessListener) ((TaskListenerDispatcher) this.argument).listener;
                        if (listener != null) {
                            listener.onSuccess(((Task) this.target).getResult());
                        }
                    }
                    return;
            }
        } catch (Throwable throwable) {
            // Catches everything so that checked exceptions from the branches leave run()
            // unchanged instead of wrapped.
            throw rethrow(throwable);
        }
    }
}
