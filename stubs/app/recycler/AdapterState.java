package app.recycler;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recycler.ScrollTarget;

/**
 * Stand-in for AndroidX ItemTouchHelper (library; also met as recycler.AdapterState). Drags an item
 * started with startDrag up and down the list, asking the callback to move it whenever its middle
 * passes another item, and scrolls the list while it is held past the edge it moves towards. When
 * the callback allows swipes, a sideways move of an item slides it; released past half its width it
 * is reported as swiped. Either way the callback's clearView ends the gesture.
 */
public class AdapterState {
    /** Decides the allowed moves and receives them. */
    public final s0.q_2 callback;
    /** The list attached, or null. */
    public RecyclerView recyclerView;
    /** The item being dragged or swiped, or null. */
    public ScrollTarget selected;
    /** Left and top of the selected item when the gesture began (list content coordinates). */
    public float startX;
    public float startY;
    /** Finger movement since the gesture began. */
    public float dx;
    public float dy;
    /** When the edge scroll began, or Long.MIN_VALUE while none runs. */
    public long dragStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    /** Scrolls the list while the dragged item is past the edge it moves towards, once per frame. */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (selected != null && !swiping && scrollIfNeeded()) {
                follow();
                recyclerView.removeCallbacks(this);
                recyclerView.postOnAnimation(this);
            }
        }
    };
    /** Library recover animations; none run here. */
    public final ArrayList holders = new ArrayList();

    private boolean swiping;
    private float downX;
    private float downY;
    private int scrollAtStart;
    private int touchSlop;

    public AdapterState(s0.q_2 callback) {
        this.callback = callback;
    }

    /** Starts taking touches from list (attachToRecyclerView). */
    public final void attachToRecyclerView(RecyclerView list) {
        if (recyclerView != null) {
            recyclerView.touchHelper = null;
        }
        recyclerView = list;
        if (list != null) {
            list.touchHelper = this;
            touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        }
    }

    /** Starts dragging holder with the touch now down, when the callback allows drags. */
    public final void startDrag(ScrollTarget holder) {
        // Drags start only here; ItemTouchHelper also starts one on long press when the callback
        // enables long-press drag.
        if (recyclerView == null || holder.itemView.getParent() != recyclerView || (callback.d() >> 16 & 0xff) == 0) {
            return;
        }
        select(holder, false);
    }

    private void select(ScrollTarget holder, boolean swipe) {
        selected = holder;
        swiping = swipe;
        startX = holder.itemView.getLeft();
        startY = holder.itemView.getTop();
        dx = 0f;
        dy = 0f;
        scrollAtStart = recyclerView.getScrollY();
        // Fixed 8dp lift; ItemTouchHelper instead sets the elevation to one above the highest
        // child elevation.
        holder.itemView.setTranslationZ(8 * recyclerView.getResources().getDisplayMetrics().density);
        if (recyclerView.getParent() != null) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Handles a touch on the list; true when it belongs to a drag or swipe. */
    public final boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (selected == null && !startSwipe(ev)) {
                    return false;
                }
                dx = ev.getX() - downX;
                dy = ev.getY() - downY;
                if (swiping) {
                    int swipeFlags = callback.d() >> 8 & 0xff;
                    float x = dx > 0 && (swipeFlags & 40) == 0 || dx < 0 && (swipeFlags & 20) == 0 ? 0f : dx;
                    selected.itemView.setTranslationX(x);
                } else {
                    follow();
                    recyclerView.removeCallbacks(scrollRunnable);
                    recyclerView.postOnAnimation(scrollRunnable);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected == null) {
                    return false;
                }
                ScrollTarget holder = selected;
                selected = null;
                dragStartTime = Long.MIN_VALUE;
                recyclerView.removeCallbacks(scrollRunnable);
                // Fixed half-width threshold and no fling check; ItemTouchHelper asks the callback
                // for the swipe threshold and also counts a fast fling as a swipe.
                if (swiping && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(holder.itemView.getTranslationX()) > holder.itemView.getWidth() * 0.5f) {
                    callback.i(holder);
                }
                callback.a(recyclerView, holder);
                return true;
        }
        return false;
    }

    /** Starts a swipe on the item under the touch once the finger moved sideways past the slop. */
    private boolean startSwipe(MotionEvent ev) {
        float mx = ev.getX() - downX;
        if ((callback.d() >> 8 & 0xff) == 0 || !callback.f()
                || Math.abs(mx) <= touchSlop || Math.abs(mx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        float y = downY + recyclerView.getScrollY();
        for (ScrollTarget holder : recyclerView.holders) {
            View v = holder.itemView;
            if (v.getVisibility() == View.VISIBLE && y >= v.getTop() && y < v.getBottom()
                    && downX >= v.getLeft() && downX < v.getRight()) {
                select(holder, true);
                return true;
            }
        }
        return false;
    }

    /** Places the dragged item under the finger and moves it past the item its middle is over. */
    private void follow() {
        int dragFlags = callback.d() >> 16 & 0xff;
        float left = startX + ((dragFlags & 12) != 0 ? dx : 0f);
        float top = startY + ((dragFlags & 3) != 0 ? dy + recyclerView.getScrollY() - scrollAtStart : 0f);
        View view = selected.itemView;
        view.setTranslationX(left - view.getLeft());
        view.setTranslationY(top - view.getTop());
        moveIfNeeded(selected);
        view.setTranslationX(left - view.getLeft());
        view.setTranslationY(top - view.getTop());
    }

    /** Asks the callback to move holder onto the item under its middle, if any. */
    public final void moveIfNeeded(ScrollTarget holder) {
        // Picks the item under the middle point; ItemTouchHelper instead gathers candidates past
        // the move threshold, filters them with canDropOver and lets chooseDropTarget pick one.
        View view = holder.itemView;
        float cx = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
        float cy = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
        for (ScrollTarget other : new ArrayList<>(recyclerView.holders)) {
            View v = other.itemView;
            if (other != holder && v.getVisibility() == View.VISIBLE
                    && cx >= v.getLeft() && cx < v.getRight() && cy >= v.getTop() && cy < v.getBottom()) {
                callback.h(holder, other);
                return;
            }
        }
    }

    /** Scrolls the list a step while the dragged item is past the edge it moves towards. */
    private boolean scrollIfNeeded() {
        RecyclerView list = recyclerView;
        View view = selected.itemView;
        float top = view.getTop() + view.getTranslationY() - list.getScrollY();
        // Only vertical overflow is measured; ItemTouchHelper also scrolls horizontally when the
        // layout manager can.
        int out = dy < 0 ? Math.min(0, (int) (top - list.getPaddingTop()))
                : dy > 0 ? Math.max(0, (int) (top + view.getHeight() - (list.getHeight() - list.getPaddingBottom()))) : 0;
        int before = list.getScrollY();
        if (out != 0) {
            long now = System.currentTimeMillis();
            if (dragStartTime == Long.MIN_VALUE) {
                dragStartTime = now;
            }
            list.scrollBy(0, callback.computeScrollStep(list, view.getHeight(), out, now - dragStartTime));
        }
        if (list.getScrollY() == before) {
            dragStartTime = Long.MIN_VALUE;
            return false;
        }
        return true;
    }
}
