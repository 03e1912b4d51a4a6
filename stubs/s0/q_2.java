package s0;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ScrollTarget;

/**
 * Stand-in for AndroidX ItemTouchHelper.SimpleCallback (library, obfuscated name). Tells the touch
 * helper (app.recycler.AdapterState) which moves are allowed and receives the moves and swipes.
 * Directions: 1 up, 2 down, 4 left, 8 right.
 */
public abstract class q_2 {
    /** Swipe directions allowed by default. */
    public final int swipeDirs;

    public q_2(int swipeDirs) {
        this.swipeDirs = swipeDirs;
    }

    /**
     * Movement flags (getMovementFlags): idle bits 0-7, swipe directions bits 8-15, drag directions
     * bits 16-23. By default swipes in swipeDirs and no drags.
     */
    public int d() {
        return swipeDirs | swipeDirs << 8;
    }

    /** Whether items may be swiped (isItemViewSwipeEnabled). */
    public boolean f() {
        return true;
    }

    /** An item was dragged over another (onMove); true when the adapter moved it. */
    public abstract boolean h(ScrollTarget from, ScrollTarget to);

    /** An item was swiped away (onSwiped). */
    public abstract void i(ScrollTarget holder);

    /** A drag or swipe ended (clearView): puts the item view back in place. */
    public void a(RecyclerView list, ScrollTarget holder) {
        holder.itemView.setTranslationX(0f);
        holder.itemView.setTranslationY(0f);
        holder.itemView.setTranslationZ(0f);
    }

    /**
     * Pixels to scroll the list while a dragged item of size viewSize is outOfBounds pixels past
     * its edge: at most 20 dp a step, in proportion to how far the item is out.
     */
    public int computeScrollStep(RecyclerView list, int viewSize, int outOfBounds, long msSinceStart) {
        // msSinceStart is ignored and the ratio applies linearly here; the library's
        // interpolateOutOfBoundsScroll eases the ratio and ramps up over the first two seconds of
        // a drag.
        int max = (int) (20 * list.getResources().getDisplayMetrics().density);
        float ratio = Math.min(1f, Math.abs(outOfBounds) / (float) Math.max(1, viewSize));
        int step = (int) (Math.signum(outOfBounds) * max * ratio);
        return step != 0 ? step : (outOfBounds > 0 ? 1 : -1);
    }
}
