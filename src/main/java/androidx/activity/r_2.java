/*
 * Carries either a request result or a queue of pending listeners. The factory builds failures
 * with j false; the queue is created on the first add, and both add and poll lock the instance, so
 * adding and taking may happen on different threads.
 */
package androidx.activity;

import java.util.ArrayDeque;

/**
 * An app class in a library package. It serves three roles:
 * the result of an AI request (j ok, l the text on success, k the error text and code on failure);
 * the skip settings of SkipSettings (j skip links, k texts to remove, l phrases that skip a
 * sentence); and the listener queue of a pending task (i adds, poll takes the next).
 */
public final class r_2 {
    public boolean j;
    public Object k;
    public Object l;
    public int code;
    public ArrayDeque<Object> queue;

    /**
     * A failed result carrying its error text and code.
     */
    public static r_2 a(String message, int code) {
        r_2 result = new r_2();
        result.j = false;
        result.k = message;
        result.code = code;
        return result;
    }

    /**
     * Queues a listener until the task completes.
     */
    public final synchronized void i(Object listener) {
        if (queue == null) {
            queue = new ArrayDeque<>();
        }
        queue.add(listener);
    }

    /**
     * Takes the next queued listener, or null when none is left.
     */
    public final synchronized Object poll() {
        // Returns null both before the first add and once every queued listener has been taken.
        return queue == null ? null : queue.poll();
    }
}
