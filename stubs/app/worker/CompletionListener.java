package app.worker;

/** Stand-in for WorkManager ExecutionListener (library, renamed); compile-only: no job reaches it. */
public interface CompletionListener {
    void onComplete(String id, boolean needsReschedule);
}
