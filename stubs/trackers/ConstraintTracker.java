package trackers;

/** Stand-in for WorkManager ConstraintTracker (library, renamed); compile-only: no job reaches it. */
public class ConstraintTracker {
    public Object currentState;
}
