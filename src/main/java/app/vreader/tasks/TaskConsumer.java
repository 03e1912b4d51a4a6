/*
 * Callback that receives a Task and returns nothing to its caller.
 */
package app.vreader.tasks;

public interface TaskConsumer {
    void accept(Task task);
}
