/*
 * Receives utterance progress events, and mode decides what owner and data are. In mode 0 they are
 * a SpeechController and a BookEntry; in other modes they are a SpeechSettingsActivity and its
 * SpeechSettings. Mode 0 reacts to starts and completions, while other modes react only to errors.
 * Failures inside the handled branches are logged through AppLog, not thrown back to the speech
 * engine.
 */
package app.speech;

import android.speech.tts.UtteranceProgressListener;

import com.jaldario.ap.vreader.ReaderService;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.dispatch.DispatchRunnable;
import dispatch.Dispatcher;
import app.model.book.BookEntry;
import app.model.book.Bookmark;

public final class ProgressListener extends UtteranceProgressListener {

    public final int mode;
    public final Object owner;
    public final Object data;

    public ProgressListener(Object owner, int mode, Object param) {
        this.mode = mode;
        this.owner = owner;
        this.data = param;
    }

    @Override
    public final void onDone(String param) {
        switch (mode) {
            case 0 -> {

                SpeechController controller = (SpeechController) owner;
                try {
                    // A completion that arrives after speaking has turned false is ignored, so no
                    // next step is queued once speaking stops.
                    if (controller.speaking) {
                        controller.retryCount++;
                        // Closes the timing that startUtterance opened, so a chars-per-second
                        // sample can be recorded before the next step is queued.
                        SpeechRateTracker.instance.finishUtterance();
                        controller.getExecutor().execute(new DispatchRunnable(this, param, 3, false));
                    }
                } catch (Exception e1) {
                    AppLog.instance.logError("ondone", e1);
                }
            }
            default -> {

            }
        }
    }

    @Override
    public final void onError(String param) {
        switch (mode) {
            case 0 -> {
                // Empty
            }
            default -> {
                SpeechSettings s = (SpeechSettings) data;
                String lang = s.language;
                SpeechSettingsActivity activity = (SpeechSettingsActivity) owner;
                // Passes the settings' language and the activity to M3.a_2.q.
                M3.a_2.q(activity, lang);
            }
        }
    }

    private final void onPauseEvent(String param) {
        // Stubs
    }

    private final void onResumeEvent(String param) {
        // Stubs
    }

    private final void onStopEvent(String param) {
        // Stubs
    }

    @Override
    public final void onStart(String param) {
        switch (mode) {
            case 0 -> {

                SpeechController controller = (SpeechController) owner;
                try {
                    BookEntry item = (BookEntry) data;
                    Bookmark bm = controller.currentBookmark;
                    // With no current bookmark, a null name is published instead of the call
                    // failing.
                    String bookmarkName = bm != null ? bm.title : null;
                    Dispatcher tracker = controller.progressTracker;
                    float progress = item.getProgress();
                    String text = controller.lastText;
                    AppCallbacks callbacks = (AppCallbacks) tracker.callbacks;
                    // The inner catch keeps a publish failure, including a wrong target type, from
                    // being logged as findbookmark. Errors before it, such as a null
                    // progressTracker, reach the outer catch.
                    try {
                        ((ReaderService) callbacks.target).publishItemProgress(progress, text, bookmarkName);
                    } catch (Exception e2) {
                        AppLog.instance.logError("on read progress", e2);
                    }
                } catch (Exception e1) {
                    AppLog.instance.logError("findbookmark", e1);
                }
            }
            default -> {

            }
        }
    }
}
