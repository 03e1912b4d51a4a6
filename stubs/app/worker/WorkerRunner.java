package app.worker;

import app.workmodel.WorkSpec;
import app.worklog.WorkResult;

/** Stand-in for WorkManager WorkerWrapper (library, renamed); compile-only: no job reaches it. */
public class WorkerRunner {
    public static String TAG;
    public WorkSpec spec;
    public Object innerFuture;
    public Worker worker;
    public WorkResult result;

    public void finish() {
    }

    /** The worker. */
    public static class Worker {
        /**
         * Returns null, where ListenableWorker.startWork returns a future.
         */
        public Object startWork() {
            return null;
        }
    }
}
