package dialog;

import android.view.Window;

/** Stand-in for an AndroidX menu dialog helper (library, renamed); compile-only: no job reaches it. */
public class MenuDialogHolder {
    public Panel dialog;

    /** The dialog part holding the window callback. */
    public static class Panel {
        public Window.Callback menuListener;
    }
}
