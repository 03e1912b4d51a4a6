package operation;

import state.OperationState;

/** Stand-in for WorkManager's Operation.State.SUCCESS (library, renamed); compile-only: no job reaches it. */
public class Success extends OperationState {
}
