package recycler;

/** Stand-in for AndroidX ItemTouchHelper.RecoverAnimation (library, renamed); compile-only: no job reaches it. */
public class ItemHolder {
    public boolean detached;
    public boolean finished;
    public ScrollTarget scrollTarget;
}
