/*
 * Returns true from onDown and onFling, so the detector reports both touch-down and fling events
 * as handled.
 */
package app.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureAcceptor extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
