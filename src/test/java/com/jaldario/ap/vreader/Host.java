/*
 * Test helpers that stand in for the Android host under Robolectric: a test calls reset before
 * anything else to drop singletons left by earlier tests, then bindReaderService so that a
 * screen's media-browser bind gets a real ReaderService binder. After that it uses idle and
 * waitFor to move work along. idle only advances the paused main looper's clock. waitFor
 * alternates that with real sleeps, so background threads that need real time can also make
 * progress.
 */
package com.jaldario.ap.vreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.service.media.MediaBrowserService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part that Android does and Robolectric leaves to the test: creating the bound
 * media service when a screen binds to it, and letting time pass on the main thread and for the
 * app's own threads.
 */
public final class Host {
    /**
     * Static helpers only; never instantiated.
     */
    private Host() {
    }

    /**
     * Forgets the app's process-wide singletons, which outlive a Robolectric test (each test has a
     * new application and data folder, as after a reinstall). Call it first in each test.
     */
    public static void reset() {
        app.store.AppDatabase.instance = null;
        app.callback.SkipSettings.instance = null;
        app.callback.EngagementPrefs.instance = null;
        app.callback.AppCallbacks.instance = null;
        app.callback.AppCallbacks.initialized = false;
        app.ai.AiRequestHandler.instance = null;
        app.ads.AdsHelper.instance = null;
        app.consent.ConsentManager.instance = null;
        format.ProgressFormatter.instance = null;
        // The speech stores keep their instance objects; only the settings they hold and the
        // recorded rates are emptied.
        app.speech.SpeechSettingsStore.instance.settings = null;
        app.speech.SpeechRateTracker.instance.rates.clear();
    }

    /** Creates ReaderService and answers media-browser binds to it with its binder. */
    public static ReaderService bindReaderService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before onBind is asked for its binder.
        ReaderService service = Robolectric.buildService(ReaderService.class).create().get();
        ComponentName name = new ComponentName(app, ReaderService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        // onBind sees the bare action intent; the component is added only afterwards, for the
        // registration below.
        IBinder binder = service.onBind(bind);
        // setComponent changes bind itself and returns it, so the registered intent carries both
        // the media-browser action and the service component, and a bind with such an intent gets
        // this name and binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind.setComponent(name), name, binder);
        return service;
    }

    /** Lets the given time pass on the main thread, running what falls due. */
    public static void idle(long millis) {
        // In Robolectric's paused looper mode, posted main-thread work runs only when the clock is
        // moved on, and idleFor moves it by the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main thread and lets real time pass, so that the app's own threads get to run too,
     * until the condition holds; fails after 20 s with the app's log.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because idle only moves the simulated looper clock;
        // each round costs 50 ms of looper time and at least 20 ms of real time, so at most about
        // a thousand rounds fit in the 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before any idling, so one that already holds returns at
            // once; on timeout the assertion message carries the app log buffer.
            assertTrue("condition not reached; log:\n" + diagnostics.LogWriter.getInstance().buffer,
                    System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because waitFor declares no exceptions.
                throw new RuntimeException(e);
            }
        }
    }
}
