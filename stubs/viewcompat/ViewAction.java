package viewcompat;

import android.view.View;

/** Stand-in for AndroidX SoftwareKeyboardControllerCompat's R+ impl (library, renamed); compile-only: no job reaches it. */
public class ViewAction {
    public View view;

    public ViewAction(int kind, View view) {
    }
}
