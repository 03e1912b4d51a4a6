package app.tracking;

import java.util.HashMap;
import java.util.HashSet;

/** Stand-in for WorkManager GreedyScheduler tracking (library, renamed); compile-only: no job reaches it. */
public class WorkTracker {
    public final Object lock = new Object();
    public final HashMap specsById = new HashMap();
    public final HashSet trackedSpecs = new HashSet();
    public ConstraintsTracker constraintsTracker;

    /** Constraints tracker. */
    public static class ConstraintsTracker {
        /**
         * Does nothing, where WorkManager's constraints tracker tracks the given specs.
         */
        public void replace(Object specs) {
        }
    }
}
