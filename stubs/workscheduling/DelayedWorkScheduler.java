package workscheduling;

import workmodel.WorkItem;

/** Stand-in for WorkManager DelayedWorkTracker (library, renamed); compile-only: no job reaches it. */
public class DelayedWorkScheduler {
    public static String TAG;
    public Scheduler scheduler;

    /** Scheduler. */
    public static class Scheduler {
        public void schedule(WorkItem item) {
        }
    }
}
