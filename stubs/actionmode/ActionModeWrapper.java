package actionmode;

/** Stand-in for AppCompat's SupportActionModeWrapper (library, renamed); compile-only: no job reaches it. */
public abstract class ActionModeWrapper extends android.view.ActionMode {
}
