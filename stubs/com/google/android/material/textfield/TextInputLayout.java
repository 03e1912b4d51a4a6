package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Material TextInputLayout (library; obfuscated members): a vertical LinearLayout around
 * its text field that shows an error line under it. Put the hint on the field itself.
 */
public class TextInputLayout extends LinearLayout {
    /** A library inner view; library cases only. */
    public View m_3;
    private TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows error under the field; null or empty hides it. */
    public void setError(CharSequence error) {
        if (error == null || error.length() == 0) {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
            return;
        }
        if (errorView == null) {
            errorView = new TextView(getContext());
            // The color is fixed here; Material takes the error color from the theme or
            // app:errorTextColor.
            errorView.setTextColor(0xFFB3261E);
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }
}
