package app.dialog;

import android.content.Context;

import g.b_2;
import g.e;

/**
 * Stand-in for AndroidX AlertDialog.Builder (library, renamed; also met as support.PlayCallback,
 * alerts.TipBuilder and builders.DialogBuilder). The code fills params, then create() builds the
 * dialog (g.e) with that title, icon, message, view and buttons.
 */
public class AlertDialogBuilder {
    public final b_2 params;
    public final int themeResId;

    public AlertDialogBuilder(Context context, int themeResId) {
        this.params = new b_2(context);
        this.themeResId = themeResId;
    }

    /**
     * Applies only these params; AndroidX also applies the neutral button, cancelable flag and
     * cancel and dismiss listeners.
     */
    public final e create() {
        b_2 p = params;
        e dialog = new e(p.a, themeResId);
        if (p.e != null) {
            dialog.setTitle(p.e);
        }
        if (p.c != 0) {
            dialog.setIcon(p.c);
        }
        if (p.g != null) {
            dialog.setMessage(p.g);
        }
        if (p.o != null) {
            dialog.setView(p.o);
        }
        if (p.h != null) {
            dialog.setButton(e.BUTTON_POSITIVE, p.h, p.i);
        }
        if (p.j != null) {
            dialog.setButton(e.BUTTON_NEGATIVE, p.j, p.k);
        }
        return dialog;
    }
}
