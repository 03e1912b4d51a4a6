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
        setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Runs a motion (performMotion): 2 shows the button, 3 hides it; 0 (extend) and 1 (shrink)
     * keep its look, as the code asks for neither.
     */
    public void setBehaviorState(int motion) {
        if (motion == 2) {
            setVisibility(VISIBLE);
        } else if (motion == 3) {
            setVisibility(GONE);
        }
    }

    /** Library sizes of the shrunk button; library cases only. */
    public int getCollapsedSize() {
        return 0;
    }

    public int getCollapsedPadding() {
        return 0;
    }
}
