/*
 * Answers dialog clicks by mode: mode 1 dismisses the dialog, while mode 0 and mode 2 do nothing.
 */
package app.callback;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Mode 2 matches no case in onClick, so this shared instance ignores every click.
     */
    public static final DialogClickListener3 NO_OP = new DialogClickListener3(2);
    public final int mode;

    public DialogClickListener3(int mode) {
        this.mode = mode;
    }

    private void onNegativeNoOp(DialogInterface dialog, int which) {
    }

    private void onPositiveNoOp(DialogInterface dialog, int which) {
    }

    /**
     * Mode 0 calls an empty method, mode 1 dismisses, and any other mode does nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                this.onPositiveNoOp(dialog, which);
                break;
            case 1:
                dialog.dismiss();
        }
    }
}
