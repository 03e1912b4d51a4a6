package app.vreader.tasks;

/** Stand-in for the tasks library's TaskCompletionSource (renamed); it completes its task. */
public class TaskSource {
    public final Task task = new Task();

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
