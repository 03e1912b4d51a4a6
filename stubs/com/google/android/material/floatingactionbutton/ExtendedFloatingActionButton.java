package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/** Stand-in for Material ExtendedFloatingActionButton (library; renamed members): a MaterialButton. */
public class ExtendedFloatingActionButton extends MaterialButton {
    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** show() or hide(): visible, or gone. */
    public void setShown(boolean shown) {
        // Takes effect at once; Material animates it.
        setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Runs a motion (performMotion): 0 shows the button, 1 hides it; 2 (shrink) and 3 (extend)
     * keep it shown, as this stand-in is always extended.
     */
    public void setBehaviorState(int motion) {
        if (motion == 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /** Library sizes of the shrunk button; library cases only. */
    public int getCollapsedSize() {
        // Always 0; Material computes it from icon and padding.
        return 0;
    }

    public int getCollapsedPadding() {
        return 0;
    }
}
