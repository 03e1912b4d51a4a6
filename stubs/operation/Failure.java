package operation;

import state.OperationState;

/** Stand-in for WorkManager's Operation.State.FAILURE (library, renamed); compile-only: no job reaches it. */
public class Failure extends OperationState {
    public Throwable throwable;
}
