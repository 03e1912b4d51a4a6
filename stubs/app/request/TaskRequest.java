package app.request;

/** Stand-in for a Play services request internal (renamed); compile-only: consent stays off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class TaskRequest {
    public TaskRequest(int kind) {
    }
}
