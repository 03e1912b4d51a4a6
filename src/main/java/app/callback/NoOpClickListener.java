package app.callback;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * The empty body still consumes the click, because setting a listener makes the view
     * clickable.
     */
    @Override
    public final void onClick(View v) {
    }
}
