/*
 * Callback that maps a Task to a result object of any type.
 */
package app.vreader.tasks;

public interface ResultFunction {
    Object apply(Task task);
}
