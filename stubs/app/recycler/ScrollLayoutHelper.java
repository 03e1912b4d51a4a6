package app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycling.Recycler;

/**
 * Stand-in for AndroidX RecyclerView.LayoutManager (library; also met as layout.ScrollLayoutHelper and
 * recycling.ScrollLayoutHelper). Places the list's measured item views in rows of spans() columns,
 * top to bottom.
 */
public abstract class ScrollLayoutHelper {
    /** The list this manager lays out, or null. */
    public RecyclerView recyclerView;
    /** The list's width and height at the last layout. */
    public int extent;
    public int height;

    /** Columns per row; 1 for a plain list. */
    public int spans() {
        return 1;
    }

    /** Lays out the item views (onLayoutChildren), each row as tall as its tallest item. */
    public void f0(Recycler recycler, s0.V_2 state) {
        // The library's base onLayoutChildren only logs that it must be overridden; this one
        // places every item, visible or not, with no recycling.
        RecyclerView list = recyclerView;
        int spans = Math.max(1, spans());
        int left = list.getPaddingLeft();
        int avail = list.getWidth() - left - list.getPaddingRight();
        int top = list.getPaddingTop();
        int count = list.holders.size();
        for (int row = 0; row * spans < count; row++) {
            int rowHeight = 0;
            for (int col = 0; col < spans && row * spans + col < count; col++) {
                View view = list.holders.get(row * spans + col).itemView;
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                int x = left + avail * col / spans + lp.leftMargin;
                int y = top + lp.topMargin;
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            top += rowHeight;
        }
    }

    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * The library's base LayoutManager returns false; this one always returns true.
     */
    public boolean canScrollVertically() {
        return true;
    }

    public View getChildAt(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }

    public int getPaddingTop() {
        return recyclerView == null ? 0 : recyclerView.getPaddingTop();
    }

    public int getPaddingBottom() {
        return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
    }

    /** Left padding (the start of the horizontal range). */
    public int getStartPadding() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    /** Right padding (extent minus this is the end of the horizontal range). */
    public int getPaddingTotal() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }

    /** Item edges; the list draws no decorations, so these are the view's own edges. */
    public static int getViewLeft(View view) {
        return view.getLeft();
    }

    public static int getViewRight(View view) {
        return view.getRight();
    }

    /**
     * The library subtracts the item decoration insets here; this returns the raw edge.
     */
    public static int getDecoratedTop(View view) {
        return view.getTop();
    }

    public static int getDecoratedBottom(View view) {
        return view.getBottom();
    }

    /** Library hooks for item updates; the list lays out again itself, so these do nothing. */
    public void onItemsAdded(int positionStart, int itemCount) {
    }

    public void onItemsRemoved(int positionStart, int itemCount) {
    }

    public void onItemsUpdated(int positionStart, int itemCount) {
    }

    public void onItemsMoved(int positionStart, int itemCount) {
    }
}
