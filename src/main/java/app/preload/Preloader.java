/*
 * An empty warm-up hook: it cannot be instantiated, and preload() returns at once without doing
 * any work.
 */
package app.preload;

/**
 * Start-up warm-up step of the splash task (app.callback.BackgroundTask kind 3). Nothing in the
 * program shows what it loaded ahead; the step is kept as a hook that loads nothing.
 */
public final class Preloader {
    private Preloader() {
    }

    public static void preload() {
    }
}
