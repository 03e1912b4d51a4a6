package app.widget;

/** Stand-in for a library pressable view helper (renamed); compile-only: no job reaches it. */
public class PressableView {
    public Runnable pendingAction;

    public void drawableStateChanged() {
    }
}
