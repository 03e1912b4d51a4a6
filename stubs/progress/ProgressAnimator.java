package progress;

/**
 * Stand-in for Material CircularIndeterminateAnimatorDelegate (library, renamed): gives the ring's
 * start angle. The ring is drawn still (no frame loop), which is enough to show that work is going on.
 */
public final class ProgressAnimator {
    public final ProgressSpec spec;
    /**
     * Fixed at -90, the top of the ring, in this stub; the library delegate turns the arc every
     * frame.
     */
    public float startAngle = -90f;

    public ProgressAnimator(ProgressSpec spec) {
        this.spec = spec;
    }
}
