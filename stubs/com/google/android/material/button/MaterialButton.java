package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for Material MaterialButton (library): a platform Button with an icon at its start. */
public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows icon before the text, at its own size (or the text size when it has none); null removes it. */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) getTextSize();
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) getTextSize();
            icon.setBounds(0, 0, w, h);
        }
        // No iconSize, iconTint or icon padding is applied here, unlike Material, where those
        // attributes size and tint the icon.
        setCompoundDrawablesRelative(icon, null, null, null);
    }
}
