package g;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for AndroidX AlertController.AlertParams (library, obfuscated name; also met as
 * app.alert.AlertParams, dialog.AlertParams and dialog.DialogParams). What a dialog builder
 * (app.dialog.AlertDialogBuilder) puts in the dialog it creates; unset parts are left out.
 */
public final class b_2 {
    /** The builder's context (context). */
    public final Context a;
    /** Icon resource id, 0 for none (iconId). */
    public int c;
    /** Title (title). */
    public CharSequence e;
    /** Message (message). */
    public CharSequence g;
    /** Positive button text and listener (positiveText, positiveListener). */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Negative button text and listener (negativeText, negativeListener). */
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    /** Custom content view (view, customView). */
    public View o;

    public b_2(Context context) {
        this.a = context;
    }
}
