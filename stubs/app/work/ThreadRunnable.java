package app.work;

/** Stand-in for a WorkManager runnable (library, renamed); compile-only: no job reaches it. */
public abstract class ThreadRunnable {
    public abstract void execute();
}
