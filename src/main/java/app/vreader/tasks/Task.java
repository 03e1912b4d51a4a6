/*
 * A one-shot completion holder. Whichever of setResult, setException or cancel runs first fixes
 * the outcome under the lock, and later calls change nothing. Each of them then drains the
 * listener queue outside the lock, so a listener can read the task without blocking on it. A
 * listener queued after completion waits until dispatch() is called again.
 */
package app.vreader.tasks;

import androidx.activity.r_2;

/**
 * A pending piece of work that ends once: with a result, with an exception, or canceled. Listeners
 * (TaskListenerDispatcher) wait in queue; dispatch() hands the ended task to each of them once.
 */
public final class Task {
    public final r_2 queue = new r_2();
    /**
     * Guards complete, canceled, result and exception. The queue is drained outside this lock.
     */
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    /** True once the task ended with a result (not an exception, not canceled). */
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task that was canceled or failed reports false even though complete is true.
            return complete && !canceled && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Ends the task with a result; a task that already ended keeps its outcome. */
    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        dispatch();
    }

    /** Ends the task with an exception; a task that already ended keeps its outcome. */
    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        dispatch();
    }

    /** Ends the task as canceled. Returns false when it had already ended. */
    public final boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        dispatch();
        return true;
    }

    /** Once the task has ended, hands it to every queued listener (each once). */
    public final void dispatch() {
        synchronized (lock) {
            // Before completion the queue is left as it is, so listeners added early are kept
            // until there is an outcome.
            if (!complete) {
                return;
            }
        }
        // The loop runs on the thread that completed the task, so the listeners run on that thread
        // too.
        for (Object listener; (listener = queue.poll()) != null; ) {
            ((TaskListenerDispatcher) listener).dispatch(this);
        }
    }
}
