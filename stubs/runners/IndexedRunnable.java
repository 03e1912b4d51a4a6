package runners;

import app.vreader.tasks.OnCanceledListener;
import app.vreader.tasks.TaskListenerDispatcher;

/**
 * Stand-in for a tasks-library runnable (renamed, one class for several kinds). Kind 22 tells a
 * TaskListenerDispatcher's listener that its task was canceled.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // kind is not checked here; the library's merged runnable does different work for each
        // kind.
        TaskListenerDispatcher dispatcher = (TaskListenerDispatcher) target;
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                ((OnCanceledListener) dispatcher.listener).onCanceled();
            }
        }
    }
}
