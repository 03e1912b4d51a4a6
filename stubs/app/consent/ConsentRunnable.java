package app.consent;

/** Stand-in for a UMP background task (library internal); compile-only: consent is switched off. */
public class ConsentRunnable implements Runnable {
    public ConsentRunnable(ConsentManager manager, int kind) {
    }

    @Override
    public void run() {
    }
}
