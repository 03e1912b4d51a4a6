package tasks;

/** Stand-in for a GMS Tasks internal (library, renamed); compile-only: no job reaches it. */
public class TaskExecutionException extends RuntimeException {
}
