package popup;

import android.view.View;

/**
 * Stand-in for Material Snackbar (library, renamed); compile-only: no caller uses the snackbar
 * mode of MessageRunnable.
 */
public final class SnackPopup {
    public View view;

    public static SnackPopup create(View parent, CharSequence text) {
        return new SnackPopup();
    }

    /**
     * show does nothing in this stub, unlike Material's Snackbar.show, which puts the bar on
     * screen.
     */
    public void show() {
    }
}
