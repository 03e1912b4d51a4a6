package state;

/** Stand-in for WorkManager's Operation.State (library, renamed); compile-only: no job reaches it. */
public class OperationState {
}
