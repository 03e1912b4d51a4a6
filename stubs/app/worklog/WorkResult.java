package app.worklog;

/** Stand-in for WorkManager ListenableWorker.Result (library, renamed); compile-only: no job reaches it. */
public class WorkResult {
}
