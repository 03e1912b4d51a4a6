package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import app.state.ObserverTracker;

/**
 * Lifecycle owner that exposes an {@link ObserverTracker}.
 */
public interface StateOwner extends LifecycleOwner {
    /**
     * Returns the tracker of this owner.
     */
    ObserverTracker getTracker();
}
