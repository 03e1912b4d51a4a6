package tasks;

/** Stand-in for a library two-argument runnable (renamed); compile-only: no job reaches it. */
public class PairedTask implements Runnable {
    public PairedTask(Object first, int kind, Object second) {
    }

    @Override
    public void run() {
    }
}
