package app.dispatch;

import app.provider.ResourceProvider;
import app.request.TaskRequest;
import app.vreader.tasks.Task;

/** Stand-in for a Play services client internal (renamed) that builds a pending task; compile-only: consent stays off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class TaskBuilder {
    public TaskBuilder(int kind, ResourceProvider provider) {
    }

    public Task build(TaskRequest request) {
        return null;
    }
}
