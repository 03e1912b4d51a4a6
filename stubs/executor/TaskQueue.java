package executor;

/** Stand-in for a WorkManager task queue (library, renamed); compile-only: no job reaches it. */
public class TaskQueue {
    public void enqueue(Runnable task) {
    }
}
