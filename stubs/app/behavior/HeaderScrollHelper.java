package app.behavior;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Stand-in for Material HeaderBehavior (library, renamed); compile-only: no job reaches it. */
public class HeaderScrollHelper extends coordinator.ChildBehavior {
    public OverScroller scroller;

    public void applyOffset(CoordinatorLayout parent, View child, int offset) {
    }
}
