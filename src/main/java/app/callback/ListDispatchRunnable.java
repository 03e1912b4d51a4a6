/*
 * Hands a list to a ListUpdater's sendResult when run, so the delivery happens on whatever thread
 * or executor runs this Runnable. Both mode values lead to the same sendResult call.
 */
package app.callback;

import java.util.ArrayList;

import media.ListUpdater;

public final class ListDispatchRunnable implements Runnable {
    public final int mode;
    public final ListUpdater target;
    public final ArrayList items;

    public ListDispatchRunnable(ListUpdater target, ArrayList items, int mode) {
        this.mode = mode;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                this.target.sendResult(this.items);
                return;
            }
            default: {
                this.target.sendResult(this.items);
            }
        }
    }
}
