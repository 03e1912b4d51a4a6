/*
 * Both modes do the same thing: they cast the owner's target to SplashActivity and open the main
 * activity, so the mode value never changes the outcome. A target of another type throws
 * ClassCastException out of run, because nothing here catches it.
 */
package app.callback;

import com.jaldario.ap.vreader.SplashActivity;

/**
 * Runnable that moves the {@link SplashActivity} of its owner forward.
 */
public final class SplashRunnable implements Runnable {

    public final int mode;
    public final BackgroundTask owner;

    public SplashRunnable(BackgroundTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SplashActivity activity = (SplashActivity) owner.target;
                SplashActivity.openMainActivity(activity);
                break;
            }
            default: {
                SplashActivity activity = (SplashActivity) owner.target;
                SplashActivity.openMainActivity(activity);
                break;
            }
        }
    }
}
