package work;

/** Stand-in for WorkManager ListenableWorker.Result.retry (library, renamed); compile-only: no job reaches it. */
public class RetryResult {
}
