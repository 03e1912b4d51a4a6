package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for Material Slider (library): a SeekBar whose progress is the value (android:max is
 * its upper end).
 */
public class Slider extends SeekBar {

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return getProgress();
    }

    public void setValue(float value) {
        // Truncates to int; Material's Slider keeps the float.
        setProgress((int) value);
    }
}
