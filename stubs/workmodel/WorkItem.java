package workmodel;

/** Stand-in for WorkManager WorkSpec (library, renamed); compile-only: no job reaches it. */
public class WorkItem {
    public String id;
}
