package scheduling;

/** Stand-in for a coroutines dispatcher (library, renamed); compile-only: no job reaches it. */
public class TaskScheduler {
    public void schedule(Object queue, Runnable task) {
    }
}
