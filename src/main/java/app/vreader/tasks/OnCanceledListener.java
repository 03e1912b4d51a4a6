/*
 * A single-method callback, usable as a lambda, for the canceled outcome of a Task.
 */
package app.vreader.tasks;

/** Told that a task was canceled. */
public interface OnCanceledListener {
    void onCanceled();
}
