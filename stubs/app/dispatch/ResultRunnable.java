package app.dispatch;

/** Stand-in for a font-request result runnable (library, renamed into an app package); compile-only: no job reaches it. */
public class ResultRunnable implements Runnable {
    public ResultRunnable(Object callback, int kind, Object value) {
    }

    @Override
    public void run() {
    }
}
