package sidesheet;

/** Stand-in for Material SideSheetBehavior's StateSettlingTracker (library, renamed); compile-only: no job reaches it. */
public class SettleTracker {
    public boolean pending;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
    }
}
