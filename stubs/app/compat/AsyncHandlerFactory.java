package app.compat;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for AndroidX HandlerCompat's API 28 helper (library, renamed into an app package): an async handler. */
public final class AsyncHandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
