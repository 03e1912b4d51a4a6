/*
 * A single-method callback, usable as a lambda, that receives a Task's result, which may be null.
 */
package app.vreader.tasks;

/** Told the result of a task that ended successfully. */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
