package recycling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import recycler.ScrollTarget;

/**
 * Stand-in for AndroidX RecyclerView.LayoutParams (library; also met as layout.ScrollLayoutParams).
 * Margin params of an item view that also point back to its holder.
 */
public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    /** The holder of the view these params belong to. */
    public ScrollTarget holder;
    /** Library flag; library cases only. */
    public boolean insetsDirty = true;

    public RecyclerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
