package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import coordinator.ChildBehavior;

/**
 * Stand-in for Material BottomSheetBehavior (library, obfuscated members). Keeps its sheet at the
 * bottom of the CoordinatorLayout, shown in every state but STATE_HIDDEN, when it is gone.
 */
public class BottomSheetBehavior extends ChildBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    /** Whether the sheet may be hidden (hideable). */
    public boolean I;
    /** A library setting the code clears; it changes nothing here. */
    public int a_3;
    /** The current state. */
    public int L = STATE_COLLAPSED;
    /** The sheet view, once attached. */
    public View sheet;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Library refresh after hideable changes (accessibility actions); nothing to do here. */
    public final void I() {
    }

    /** Sets the state (setState); hiding needs I set, as in the library. */
    public final void E(int state) {
        if (state == STATE_HIDDEN && !I) {
            return;
        }
        L = state;
        apply();
    }

    @Override
    public void onAttached(View child) {
        sheet = child;
        if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        }
        apply();
    }

    private void apply() {
        if (sheet != null) {
            // Collapsed and expanded look the same here, with the whole sheet shown at once;
            // Material shows only the peek height when collapsed and slides the sheet between
            // states.
            sheet.setVisibility(L == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}
