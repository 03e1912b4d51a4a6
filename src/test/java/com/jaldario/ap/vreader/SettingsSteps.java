/*
 * Holds the helpers that the settings, speech and filter tests share. openMain() reports a ready
 * speech engine, builds the main screen, waits for all threads and empties the started-activity
 * queue. tapSheet() can then return only the intent its own tap produced. settle() repeats step(),
 * which lets the main looper run and then waits on each executor the app uses, until chained work
 * between threads has drained.
 */
package com.jaldario.ap.vreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.store.AppDatabase;

/**
 * Steps shared by the settings, speech settings and text filter tests: the main screen with its
 * reader service, taps on its "more actions" sheet, and letting the app's threads finish.
 */
final class SettingsSteps {
    private SettingsSteps() {
    }

    /** The app's preferences, as the screens store them. */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the reader service with its speech engine ready, and the main screen bound to it. */
    static MainActivity openMain(ReaderService service) {
        // The engine is reported ready before the main screen is built, so the screen finds a
        // reader that can speak.
        shadowOf(service.textReader.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(service, main);
        // getNextStartedActivity() removes each intent it returns. Draining the queue here leaves
        // later calls to see only intents started after this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Forget what the screen started on its own.
        }
        return main;
    }

    /** Opens the main screen's "more actions" sheet, taps the cell with this label and returns what it started. */
    static Intent tapSheet(MainActivity main, int label) {
        main.findViewById(R.id.more_actions).performClick();
        Host.idle(100);
        RecyclerView grid = main.findViewById(R.id.action_sheet).findViewById(R.id.recyclerView);
        // Only the cells the grid has laid out as children are searched. A label outside them is
        // not found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (main.getString(label).equals(((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString())) {
                cell.performClick();
                Host.idle(100);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Thrown when no laid-out cell carries the label, so a missing sheet entry fails the test
        // instead of returning null.
        throw new AssertionError("no sheet cell " + main.getString(label));
    }

    /** Lets the main thread, the reader's and the database's threads run until all is done. */
    static void settle(ReaderService service, MainActivity main) {
        // Thirty rounds are used because work on one thread can hand more work to another. Each
        // round gives every queue another chance, so the final idle runs whatever the last waits
        // posted back.
        for (int i = 0; i < 30; i++) {
            step(service, main);
        }
        Host.idle(50);
    }

    /** Lets the main thread run a moment, then waits for what the other threads were given. */
    static void step(ReaderService service, MainActivity main) {
        Host.idle(50);
        waitFor(service.textReader.getExecutor());
        waitFor(service.executor);
        waitFor(AppDatabase.getInstance(service).getIoExecutor());
        // main may be null for callers that have no main screen.
        if (main != null) {
            waitFor(main.executor);
        }
    }

    private static void waitFor(ExecutorService executor) {
        try {
            // Submits an empty task and waits up to two seconds for it to finish. On an executor
            // that runs tasks in submission order, its completion means the tasks queued before it
            // are done. A timeout, rejection or interruption is swallowed so the settling loop
            // continues.
            executor.submit(() -> { }).get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A cleared queue drops the marker; go on.
        }
    }

    /** The diagnostic log the app wrote during the test (AppLog). */
    static String log() {
        return diagnostics.LogWriter.getInstance().buffer.toString();
    }
}
