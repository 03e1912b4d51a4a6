package app.coroutines;

import scheduling.TaskScheduler;

/** Stand-in for a coroutines task queue (library, renamed into an app package); compile-only: no job reaches it. */
public class TaskQueue {
    public TaskScheduler scheduler;

    public Runnable poll() {
        return null;
    }
}
