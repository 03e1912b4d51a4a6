/*
 * Touch listener with two behaviours chosen by mode, using one owner object whose type depends on
 * the mode. Mode 0 treats a press on the details screen either as hiding the scroll panel or as a
 * click. Any other mode starts a delayed action while a press inside a showing popup is held, and
 * cancels it on release.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;

import m.C0_2;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object owner;

    public PopupTouchListener(int i, Object owner) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                boolean z = false;
                // Only the press of a gesture acts, so one tap hides the panel or clicks once. A
                // press that hides the panel is consumed. Otherwise it becomes a click and is not
                // consumed.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (((DetailsActivity) owner).findViewById(R.id.scroll).getVisibility() == View.VISIBLE) {
                    ((DetailsActivity) owner).findViewById(R.id.scroll).setVisibility(View.GONE);
                    z = true;
                } else {
                    view.performClick();
                }
                return z;
            default:
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                C0_2 popup = (C0_2) owner;
                // A press counts only inside the popup's bounds, with the right and bottom edges
                // excluded. For a 200 by 100 popup, x from 0 to 199 and y from 0 to 99 qualify. A
                // is then posted on E to run after 250 ms.
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = popup.I;
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.I.getWidth() && y >= 0 && y < popup.I.getHeight()) {
                        popup.E.postDelayed(popup.A, 250L);
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    // A release before the 250 ms are up removes the pending A, so only a held
                    // press lets it run. This branch never consumes the event.
                    popup.E.removeCallbacks(popup.A);
                    return false;
                }
                break;
        }
        return false;
    }
}
