package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for AndroidX ActionMenuView (library; obfuscated members); compile-only: no job reaches it. */
public class ActionMenuView extends LinearLayout {
    public toolbar.ActionProvider C;
    public menu.MenuCallback E;
    public toolbar.ActionPresenter J;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
