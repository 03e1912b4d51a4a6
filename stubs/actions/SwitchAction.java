package actions;

/** Stand-in for a library action (renamed); compile-only: no job reaches it. */
public class SwitchAction {
    public SwitchAction(int kind, Object target) {
    }
}
