package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import coordinator.ChildLayoutParams;

/**
 * Stand-in for AndroidX CoordinatorLayout (library). A FrameLayout whose children carry
 * coordinator.ChildLayoutParams; before measuring it hands each child to its behavior (such as a
 * BottomSheetBehavior, which shows and hides the child).
 */
public class CoordinatorLayout extends FrameLayout {
    /** Last window insets and whether they had a top inset; library cases only. */
    public viewcompat.Insets w;
    public boolean x;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof ChildLayoutParams) {
                ((ChildLayoutParams) lp).attach(getChildAt(i));
            }
        }
        // Children are then measured and placed as a FrameLayout places them, with none of
        // CoordinatorLayout's dependency ordering or nested-scroll dispatch.
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public ChildLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    @Override
    protected ChildLayoutParams generateDefaultLayoutParams() {
        // Matches the parent both ways here, while CoordinatorLayout's default params wrap
        // content.
        return new ChildLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ChildLayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new ChildLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ChildLayoutParams;
    }
}
