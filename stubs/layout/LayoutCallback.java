package layout;

import android.view.View;

/**
 * Stand-in for AndroidX ViewBoundsCheck.Callback, horizontal names (library, renamed; the vertical
 * twin is recycling.BoundsCallback); compile-only: no job reaches it.
 */
public interface LayoutCallback {
    View getChildView(int position);

    int getItemCount();

    int getScrollRange();

    int getOffsetLeft(View view);

    int getOffsetRight(View view);
}
