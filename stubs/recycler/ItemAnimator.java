package recycler;

/** Stand-in for AndroidX RecyclerView.ItemAnimator (library); compile-only: the list runs no animations. */
public class ItemAnimator {
    /**
     * Fixed false here; in AndroidX this method is abstract.
     */
    public boolean isRunning() {
        return false;
    }
}
