package app.worker;

import app.workextras.WorkExtras;

/** Stand-in for WorkManager StartWorkRunnable host (library, renamed); compile-only: no job reaches it. */
public class WorkLauncher {
    public Processor processor;

    /** Processor. */
    public static class Processor {
        /**
         * Starts no work, unlike WorkManager's Processor.
         */
        public void start(String id, WorkExtras extras) {
        }
    }
}
