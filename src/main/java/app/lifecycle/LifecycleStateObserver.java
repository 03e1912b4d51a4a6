/*
 * Copies lifecycle start and stop into an ObserverTracker's started flag. ON_START sets it true,
 * ON_STOP sets it false, and other events leave it alone.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.internal.NullChecks;
import app.state.ObserverTracker;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final ObserverTracker owner;

    public LifecycleStateObserver(final ObserverTracker anInstance) {
        this.owner = anInstance;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        final ObserverTracker observerTracker = this.owner;
        // The tracker is checked for null on every event, under the name "this$0", before the flag
        // is touched.
        NullChecks.requireNonNull("this$0", observerTracker);
        final Lifecycle.Event on_START = Lifecycle.Event.ON_START;
        // Returning here keeps ON_START from reaching the ON_STOP check.
        if (event == on_START) {
            observerTracker.started = true;
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            observerTracker.started = false;
        }
    }
}
