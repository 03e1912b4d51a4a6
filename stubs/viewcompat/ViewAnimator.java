package viewcompat;

/** Stand-in for AndroidX ViewPropertyAnimatorCompat (library, renamed); compile-only: no job reaches it. */
public class ViewAnimator {
    public void cancel() {
    }

    /**
     * Sets nothing here, while AndroidX animates the view's alpha.
     */
    public ViewAnimator alpha(float value) {
        return this;
    }

    public ViewAnimator setListener(Object listener) {
        return this;
    }
}
