package serial;

/** Stand-in for a library SerialExecutor (renamed); compile-only: no job reaches it. */
public class SerialQueue {
    public void scheduleNext() {
    }
}
