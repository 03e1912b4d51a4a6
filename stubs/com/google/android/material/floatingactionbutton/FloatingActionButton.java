package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for Material FloatingActionButton (library; renamed members): a platform ImageButton. */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** show() or hide(): visible, or gone. */
    public void setShown(boolean shown) {
        // Switches visibility at once, where Material's show and hide animate.
        setVisibility(shown ? VISIBLE : GONE);
    }
}
