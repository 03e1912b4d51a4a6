package app.workextras;

/** Stand-in for WorkManager RuntimeExtras (library, renamed); compile-only: no job reaches it. */
public class WorkExtras {
}
