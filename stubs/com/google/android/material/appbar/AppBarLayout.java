package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for Material AppBarLayout (library; obfuscated members): a vertical LinearLayout. The
 * inset and lift members serve library cases only; compile-level.
 */
public class AppBarLayout extends LinearLayout {
    /** Last insets (p), status bar foreground (D) and lift-on-scroll flag (t); library cases only. */
    public viewcompat.Insets p;
    public Drawable D;
    public boolean t;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getTopInset() {
        // Always 0 here; Material returns the top system-window inset it last received, or 0
        // before any arrive.
        return 0;
    }

    /** setLiftedState; library cases only. */
    public boolean e(boolean lifted) {
        return false;
    }

    /** shouldLift; library cases only. */
    public boolean f(View scrollingChild) {
        return false;
    }

    /** Stand-in for AppBarLayout.BaseBehavior (library); compile-only: no job reaches it. */
    public static class BaseBehavior extends app.behavior.HeaderScrollHelper {
        public void C(CoordinatorLayout parent, AppBarLayout layout) {
        }

        public static View z(CoordinatorLayout parent) {
            return null;
        }
    }
}
