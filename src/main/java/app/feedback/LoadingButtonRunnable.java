/*
 * Shows or clears a busy state on a MaterialButton, depending on the mode given at construction.
 * Running it with mode 0 puts a freshly built indeterminate progress drawable in the button's icon
 * and disables the button; running it with any other mode removes the icon and enables the button
 * again. Both paths return early if the activity is finishing or destroyed, and they log any
 * exception instead of throwing it. Because it changes views, it must run on the thread that owns
 * the button.
 */
package app.feedback;

import resources.ResourceLoader;

import android.app.Activity;

import com.google.android.material.button.MaterialButton;

import app.callback.AppLog;
import com.jaldario.ap.vreader.R;

import progress.ProgressAnimator;
import progress.ProgressDrawable;
import progress.ProgressPainter;
import progress.ProgressSpec;

public final class LoadingButtonRunnable implements Runnable {

    // 0 = show the loading icon, anything else = hide it
    public final int mode;
    public final Activity activity;
    public final MaterialButton button;

    public LoadingButtonRunnable(Activity activity, MaterialButton button, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        if (mode == 0) showLoadingButton();
        else hideLoadingButton();
    }

    private void showLoadingButton() {
        try {
            if (activity.isFinishing() || activity.isDestroyed())
                return;

            ProgressSpec spec = new ProgressSpec(activity);

            // The painter and the animator get the same spec, so the drawn shape and its animation
            // use one set of settings.
            ProgressPainter painter = new ProgressPainter();
            painter.spec = spec;
            ProgressAnimator animator = new ProgressAnimator(spec);

            ProgressDrawable progressDrawable = new ProgressDrawable(
                    activity,
                    spec,
                    painter,
                    animator
            );
            // A drawable loaded from resources is kept as a fallback.
            progressDrawable.fallbackDrawable = ResourceLoader.getDrawable(activity.getResources(), R.drawable.m_linear_progress_indeterminate_indicator_circular_style, null);
            button.setIcon(progressDrawable);
            // Disabling the button stops repeated presses while the icon shows loading.
            button.setEnabled(false);
        } catch (Exception e) {
            AppLog.instance.logException("showLoadButt", e);
        }
    }

    private void hideLoadingButton() {
        try {
            if (activity.isFinishing() || activity.isDestroyed())
                return;
            // Undoes both steps of showLoadingButton, so a button left disabled by a failed hide
            // stays disabled.
            button.setIcon(null);
            button.setEnabled(true);
        } catch (Exception e) {
            AppLog.instance.logException("hideLoadButt", e);
        }
    }
}
