package callbacks;

/** Stand-in for a font-request error runnable (library, renamed); compile-only: no job reaches it. */
public class ErrorRunnable implements Runnable {
    public ErrorRunnable(Object callback, int code, int kind) {
    }

    @Override
    public void run() {
    }
}
