/*
 * Extending the platform Toolbar makes this an android.widget.Toolbar, which AndroidX Toolbar, a
 * ViewGroup of its own, is not.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AndroidX Toolbar (library; obfuscated members): the platform Toolbar, which g.h makes
 * the action bar. The menu fields are library internals read only by library cases.
 */
public class Toolbar extends android.widget.Toolbar {
    public final MenuHost P_3 = new MenuHost();
    public toolbar.MenuHolder R;
    public expand.MenuExpander a0;
    public ActionMenuView j;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Opens the overflow menu (the library's posted showOverflowMenu). */
    public final void v() {
        showOverflowMenu();
    }

    /** Stand-in for AndroidX MenuHostHelper; compile-only: no job reaches it. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList l = new CopyOnWriteArrayList();
    }
}
