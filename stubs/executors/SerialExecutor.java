package executors;

/** Stand-in for a library SerialExecutor (renamed); compile-only: no job reaches it. */
public class SerialExecutor {
    public void scheduleNext() {
    }
}
