package cancel;

/** Stand-in for a fragment-library animation cancel callback (renamed); compile-only: no job reaches it. */
public interface CancelListener {
    void cancelAnimator();
}
