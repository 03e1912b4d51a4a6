package androidx.work.impl.workers;

/** Stand-in for WorkManager ConstraintTrackingWorker (library; obfuscated members); compile-only: no job reaches it. */
public class ConstraintTrackingWorker {
    public final Object p = new Object();
    public boolean q;
    public Result r;

    /** The worker's future. */
    public static class Result {
        public void k(Object value) {
        }

        public void m(Object future) {
        }
    }
}
