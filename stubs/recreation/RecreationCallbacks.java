package recreation;

import android.app.Activity;

import compat.ActivityLifecycleTracker;

/** Stand-in for AndroidX ActivityRecreator's LifecycleCheckCallbacks (library, renamed), the class ActivityLifecycleTracker stands for too; compile-only: no job reaches it. */
public class RecreationCallbacks extends ActivityLifecycleTracker {
    /**
     * The activity is dropped here; AndroidX's LifecycleCheckCallbacks keeps it to match the later
     * lifecycle callbacks.
     */
    public RecreationCallbacks(Activity activity) {
    }
}
