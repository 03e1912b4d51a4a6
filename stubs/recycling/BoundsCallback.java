package recycling;

import android.view.View;

/**
 * Stand-in for AndroidX ViewBoundsCheck.Callback, vertical names (library, renamed; the horizontal
 * twin is layout.LayoutCallback); compile-only: no job reaches it.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View child);

    int getChildEnd(View child);
}
