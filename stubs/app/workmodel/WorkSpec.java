package app.workmodel;

/** Stand-in for WorkManager WorkSpec (library, renamed); compile-only: no job reaches it. */
public class WorkSpec {
    public String workerClassName;

    public boolean hasConstraints() {
        return false;
    }
}
