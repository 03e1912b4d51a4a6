/*
 * Shows the splash screen and controls when the app moves on to MainActivity. onCreate starts a
 * billing client with SplashBillingCallback. runStartupChecks schedules one 11 second timeout on
 * the main looper and builds a task whose success, failure and cancel listeners all report to a
 * SplashConsentListener. forward marks the screen as forwarding, cancels the timeout, clears
 * timeoutScheduled and runs BackgroundTask mode 3 on a new thread, while openMainActivity builds
 * the MainActivity intent and finishes the splash. The AtomicBoolean lets only one caller schedule
 * the timeout, and the volatile flag makes its writes visible across threads.
 */
package com.jaldario.ap.vreader;

import app.dispatch.TaskBuilder;

import ui.UiTask;

import app.ui.PropertyReader;

import Y1.Q_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.activity.r_2;

import com.google.android.gms.internal.ads.aP;

import app.vreader.tasks.OnCanceledListener;
import app.vreader.tasks.TaskConsumer;
import app.vreader.tasks.Dispatchers;
import app.vreader.tasks.Task;
import app.vreader.tasks.TaskListenerDispatcher;

import app.listeners.ContextTaskListener;

import g.h;

import java.util.concurrent.atomic.AtomicBoolean;

import executors.DefaultExecutor;

import app.provider.ResourceProvider;

import app.request.TaskRequest;

import app.callback.AppLog;
import app.callback.BackgroundTask;
import app.callback.SplashAdsCallback;
import app.callback.SplashBillingCallback;
import app.callback.SplashConsentListener;

import app.core.ServiceLocator;

import app.bar.TitleBar;

import galnelio.AdsInitializer;

import app.splash.SplashTaskListener;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends h {

    /**
     * Created in runStartupChecks and null until then, which is why cancelTimeout checks it.
     */
    public Handler timeoutHandler;
    /**
     * Set to true by the first runStartupChecks and back to false by forward after it cancels, so
     * at most one timeout is pending at a time.
     */
    public AtomicBoolean timeoutScheduled;
    public volatile boolean forwarding;
    public aP billingClient;
    public Q_2 consentForm;

    /** Read by the splash callbacks; no flag is set. */
    public static final int NO_FLAG = 0;

    public static void launchApp(SplashActivity activity) {
        try {
            if (1 != 0) {
                activity.forward();
                return;
            }
            activity.runStartupChecks();
        } catch (Exception ex) {
            // Even on failure the app forwards, so the user is not left on the splash screen.
            AppLog.instance.logError("errLaunchWUA", ex);
            activity.forward();
        }
    }

    /**
     * Starts MainActivity and finishes the splash so the splash leaves the back stack;
     * REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking another.
     */
    public static void openMainActivity(SplashActivity activity) {
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Intent source = activity.getIntent();
            String action = source.getAction();
            String type = source.getType();
            // Only SEND and VIEW intents that carry a MIME type are passed on, and both arrive at
            // MainActivity as ACTION_SEND with the same type.
            if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action))
                    && type != null) {
                intent.putExtra(Intent.EXTRA_TEXT, source.getStringExtra(Intent.EXTRA_TEXT));
                if (source.getExtras() != null) {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            (Uri) source.getExtras().get(Intent.EXTRA_STREAM));
                }
                // The data URI is put after the stream extra, so for a VIEW intent that carries
                // both, the data URI wins.
                if (source.getData() != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, source.getData());
                }
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(type);
            }
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception ex) {
            AppLog.instance.logError("go forward!", ex);
        }
    }

    public final void cancelTimeout() {

        try {
            if (timeoutHandler != null) {
                // A null token removes every pending callback and message on this handler,
                // including the timeout task.
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception er) {
            // nothing to cancel
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            PropertyReader.configure(this);

            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }

            forwarding = false;
            this.timeoutScheduled = new AtomicBoolean(false);

            findViewById(R.id.take_photo);

            // Startup continues from SplashBillingCallback; if building or starting the client
            // throws, the catch forwards at once.
            billingClient = new aP(ServiceLocator.instance);

            SplashBillingCallback billingCallback = new SplashBillingCallback(this);
            billingClient.y(this.getApplicationContext(), billingCallback);
        } catch (Exception ex) {
            AppLog.instance.logError("error sowing cookie consent", ex);
            forward();
        }
    }

    public final void runStartupChecks() {

        try {
            // getAndSet lets only the first call since the last forward schedule the 11000 ms
            // timeout; later calls go straight to building the task.
            if (!this.timeoutScheduled.getAndSet(true)) {
                this.timeoutHandler = new Handler(Looper.getMainLooper());
                Runnable action = new UiTask(14, this);
                long time = 11000;
                this.timeoutHandler.postDelayed(action, time);
            }
        } catch (Exception er) {
            AppLog.instance.logException("erconst", er);
        }

        Context context = this.getApplicationContext();
        SplashConsentListener consentListener = new SplashConsentListener(this);

        Task task;
        SplashTaskListener successListener;
        try {
            TaskBuilder taskBuilder = new TaskBuilder(7, new ResourceProvider(context));
            TaskRequest taskRequest = new TaskRequest(4);
            task = taskBuilder.build(taskRequest);
            // If the task or its listener cannot be built, the consent listener's a is called
            // directly and no listeners are attached.
            successListener = new SplashTaskListener(consentListener, context);
        } catch (Exception err) {
            AppLog.instance.logException("asig", err);
            consentListener.a();
            return;
        }

        r_2 queue = task.queue;
        try {
            DefaultExecutor executor = Dispatchers.poolExecutor;
            // The success, failure and cancel listeners are each wrapped in a
            // TaskListenerDispatcher on the shared pool executor, and dispatch is called after
            // each one is added.
            queue.i(new TaskListenerDispatcher(executor, (TaskConsumer) successListener));
            task.dispatch();

            ContextTaskListener failureListener = new ContextTaskListener(context, 3, consentListener);
            queue.i(new TaskListenerDispatcher(executor, failureListener));
            task.dispatch();

            SplashTaskListener cancelListener = new SplashTaskListener(consentListener, context);
            queue.i(new TaskListenerDispatcher(executor, (OnCanceledListener) cancelListener));
            task.dispatch();

        } catch (Exception listenerError) {
            AppLog.instance.logException("asig", listenerError);
            consentListener.a();
        }
    }

    @Override
    public final void onDestroy() {

        try {
            // Cancelling here removes the pending UiTask so it does not run after the activity is
            // gone.
            cancelTimeout();

            if (billingClient != null) {
                billingClient.h();
            }
        } catch (Exception listenerError) {
            AppLog.instance.logError("destrbilling", listenerError);
        }

        super.onDestroy();
    }

    public final void loadAds() {

        try {
            SplashConsentListener consentListener = new SplashConsentListener(this);
            AdsInitializer.initialize(this, consentListener, new SplashAdsCallback(this));
        } catch (Exception ex) {
            AppLog.instance.logError("adsLF", ex);
            forward();
        }
    }

    /**
     * Sets forwarding before anything else, then cancels the timeout; clearing timeoutScheduled
     * afterwards lets a later runStartupChecks schedule a new one.
     */
    public final void forward() {

        try {
            forwarding = true;
            cancelTimeout();
            timeoutScheduled.set(false);
            Runnable forwardSubmitTask = new BackgroundTask(3, this);
            // BackgroundTask mode 3 runs on a new plain thread, off the UI thread.
            Thread forwardSubmitThread = new Thread(forwardSubmitTask);
            forwardSubmitThread.start();
        } catch (Exception lf) {
            AppLog.instance.logError("fwd", lf);
        }
    }

}
