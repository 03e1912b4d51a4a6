package m;

import android.os.Handler;
import android.widget.PopupWindow;

/** Stand-in for AndroidX ListPopupWindow (library, obfuscated name); compile-only: no job reaches it. */
public class C0_2 {
    /** The popup's list (DropDownListView). */
    public r0_2 l;
    /** The popup window. */
    public PopupWindow I;
    /** The handler its resize runnable is posted on. */
    public Handler E;
    /** The resize runnable. */
    public Runnable A;
}
