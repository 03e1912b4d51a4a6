package state;

/** Stand-in for AndroidX AbsSavedState.EMPTY_STATE's class (library, renamed); compile-only: no job reaches it. */
public class EmptyState extends AbsSavedState {
}
