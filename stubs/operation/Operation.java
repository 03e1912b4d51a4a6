package operation;

import state.OperationState;

/** Stand-in for WorkManager's Operation (library, renamed); compile-only: no job reaches it. */
public interface Operation {
    OperationState IN_PROGRESS = new OperationState();
}
