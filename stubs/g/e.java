package g;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for AndroidX AlertDialog (library, obfuscated name; also met as dialog.TipDialog,
 * ui.TipDialog and app.dialog.TipDialog). The platform AlertDialog; built by app.dialog.AlertDialogBuilder.
 * Once created, controller.positiveButton is its positive button.
 */
public class e extends AlertDialog {
    /** The dialog's parts (AlertController) the code reads. */
    public final Controller controller = new Controller();

    public e(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.positiveButton = getButton(BUTTON_POSITIVE);
    }

    /** Stand-in for AlertController: the buttons, set when the dialog is created. */
    public static final class Controller {
        public Button positiveButton;
    }
}
