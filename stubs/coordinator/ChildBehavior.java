package coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndroidX CoordinatorLayout.Behavior (library, renamed). A helper tied to one child of a
 * CoordinatorLayout; the layout calls onAttached once with that child.
 */
public class ChildBehavior {
    public ChildBehavior() {
    }

    public ChildBehavior(Context context, AttributeSet attrs) {
    }

    /** The coordinator found this behavior on child's layout params. */
    public void onAttached(View child) {
    }
}
