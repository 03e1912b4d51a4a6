/*
 * A single-method callback, usable as a lambda, that receives the exception a Task ended with.
 */
package app.vreader.tasks;

/** Told the exception of a task that failed (not canceled). */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
