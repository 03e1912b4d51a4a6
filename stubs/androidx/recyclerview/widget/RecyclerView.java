package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recycler.AdapterState;
import app.recycler.ScrollLayoutHelper;
import recycler.ItemAnimator;
import recycler.RecyclerAdapter;
import recycler.ScrollTarget;
import recycling.Recycler;
import recycling.RecyclerLayoutParams;

/**
 * Stand-in for AndroidX RecyclerView (library); lays out and binds its adapter's items with plain
 * views. Every item gets a holder whose view is a direct child, in adapter order; the layout manager
 * places them and the list scrolls vertically by touch or fling. Adapter notifications rebind or
 * move the holders. A touch helper (app.recycler.AdapterState) sees touches first.
 */
public class RecyclerView extends ViewGroup {
    /** The adapter shown, or null. */
    public RecyclerAdapter adapter;
    /** Places the items; nothing is laid out without one. */
    public ScrollLayoutHelper mLayout;
    /** Holders of all items, in adapter order. */
    public final ArrayList<ScrollTarget> holders = new ArrayList<>();
    /** Drag and swipe helper attached to this list, or null. */
    public AdapterState touchHelper;
    /** Height of all rows plus padding, from the last measure. */
    public int contentHeight;
    /** True while attached to a window. */
    public boolean z;
    /** Library internals the code reads; library cases only. */
    public final ChildHelper mChildHelper = new ChildHelper();
    public final Recycler mRecycler = new Recycler();
    public final s0.V_2 mState = new s0.V_2();
    public boolean mItemsAddedOrRemoved;
    public boolean mItemsChanged;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(true);
    }

    public final void setLayoutManager(ScrollLayoutHelper layout) {
        if (mLayout != null) {
            mLayout.recyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public final ScrollLayoutHelper getLayoutManager() {
        return mLayout;
    }

    /** Shows the adapter's items in place of the old adapter's. */
    public final void setAdapter(RecyclerAdapter newAdapter) {
        if (adapter != null) {
            adapter.observable.observers.remove(this);
        }
        for (ScrollTarget holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.observable.observers.add(this);
        }
        onDataChanged();
    }

    public final RecyclerAdapter getAdapter() {
        return adapter;
    }

    /** The list runs no item animations. */
    public final ItemAnimator getItemAnimator() {
        // RecyclerView has a DefaultItemAnimator by default, while this one always returns null.
        return null;
    }

    /** The holder of an item view, or null for other views. */
    public static ScrollTarget getChildViewHolderInt(View child) {
        ViewGroup.LayoutParams lp = child == null ? null : child.getLayoutParams();
        return lp instanceof RecyclerLayoutParams ? ((RecyclerLayoutParams) lp).holder : null;
    }

    /** Item decoration insets (getItemDecorInsetsForChild); the list draws no decorations. */
    public final Rect K(View child) {
        return new Rect();
    }

    /** Library hook before a child is removed (dispatchChildDetached); nothing to do here. */
    public final void o(View child) {
    }

    /** Rebuilds the holders for the adapter's item count and binds every item. */
    public final void onDataChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            ScrollTarget holder = holders.remove(holders.size() - 1);
            holder.position = -1;
            removeView(holder.itemView);
        }
        // Creates and binds a view for every item up front, while RecyclerView binds only the rows
        // in view and recycles the rest.
        for (int i = 0; i < count; i++) {
            ScrollTarget holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                holder = adapter.onCreateViewHolder(this);
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                RecyclerLayoutParams params = lp instanceof RecyclerLayoutParams ? (RecyclerLayoutParams) lp
                        : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
                params.holder = holder;
                holders.add(holder);
                addView(holder.itemView, params);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i, Collections.emptyList());
        }
        requestLayout();
    }

    /** Rebinds items [start, start + count), passing payload to the bind when it is not null. */
    public final void onItemsChanged(int start, int count, Object payload) {
        List payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
        for (int i = Math.max(0, start); i < start + count && i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i, payloads);
        }
        requestLayout();
    }

    /** Moves the holder at from to to and places the items again at once. */
    public final void onItemMoved(int from, int to) {
        if (from < 0 || to < 0 || from >= holders.size() || to >= holders.size() || from == to) {
            return;
        }
        ScrollTarget holder = holders.remove(from);
        holders.add(to, holder);
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
        detachViewFromParent(holder.itemView);
        attachViewToParent(holder.itemView, to, holder.itemView.getLayoutParams());
        if (mLayout != null && isLaidOut()) {
            mLayout.f0(mRecycler, mState);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int total = getPaddingTop() + getPaddingBottom();
        if (mLayout != null) {
            int spans = Math.max(1, mLayout.spans());
            int avail = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int count = holders.size();
            for (int row = 0; row * spans < count; row++) {
                int rowHeight = 0;
                for (int col = 0; col < spans && row * spans + col < count; col++) {
                    View view = holders.get(row * spans + col).itemView;
                    if (view.getVisibility() == View.GONE) {
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                    int cell = avail * (col + 1) / spans - avail * col / spans;
                    view.measure(
                            getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                                    lp.leftMargin + lp.rightMargin, lp.width),
                            getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                    lp.topMargin + lp.bottomMargin, lp.height));
                    rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                total += rowHeight;
            }
        }
        contentHeight = total;
        setMeasuredDimension(width, resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        mLayout.extent = getWidth();
        mLayout.height = getHeight();
        mLayout.f0(mRecycler, mState);
        scrollTo(0, getScrollY());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        z = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        z = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView ignores scrollTo and scrolls by moving its children. Here the view's own
        // scroll offset moves, clamped to 0 through contentHeight minus height, so a list shorter
        // than the view stays at 0.
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHelper != null && !dragging && touchHelper.onTouch(ev)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is taken only when the content is taller than the view. RecyclerView with
                // a vertical LinearLayoutManager takes any move past the slop, whatever the
                // content height.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && contentHeight > getHeight()) {
                    dragging = true;
                    lastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchHelper != null && !dragging && touchHelper.onTouch(ev)) {
            return true;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    scrollBy(0, (int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int speed = (int) velocity.getYVelocity();
                    if (Math.abs(speed) > minFling) {
                        scroller.fling(0, getScrollY(), 0, -speed, 0, 0, 0, Math.max(0, contentHeight - getHeight()));
                        postInvalidateOnAnimation();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocity.recycle();
                velocity = null;
                return true;
        }
        return true;
    }

    @Override
    protected RecyclerLayoutParams generateDefaultLayoutParams() {
        // Items without params fill the width here, while RecyclerView asks its layout manager,
        // and LinearLayoutManager's default wraps content both ways.
        return new RecyclerLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RecyclerLayoutParams(getContext(), attrs);
    }

    @Override
    protected RecyclerLayoutParams generateLayoutParams(LayoutParams lp) {
        return new RecyclerLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof RecyclerLayoutParams;
    }

    /** Library child bookkeeping (ChildHelper); library cases only. */
    public final class ChildHelper {
        public final ArrayList mHiddenViews = new ArrayList();

        public int getUnfilteredChildCount() {
            return getChildCount();
        }

        public View getUnfilteredChildAt(int index) {
            return getChildAt(index);
        }
    }
}
