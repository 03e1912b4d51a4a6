package H3;

import android.content.Context;

import app.dialog.AlertDialogBuilder;
import g.b_2;
import g.e;

/**
 * Stand-in for Material MaterialAlertDialogBuilder (library, obfuscated name): an AlertDialog builder
 * (app.dialog.AlertDialogBuilder) whose params the code reads as l and whose create() it calls as k().
 */
public class h extends AlertDialogBuilder {
    /** The builder's params (the same object as params). */
    public final b_2 l;

    public h(Context context, int themeResId) {
        super(context, themeResId);
        this.l = params;
    }

    public final e k() {
        return create();
    }
}
