/*
 * Holds the lazily created main-thread handler, the lock that guards its creation, and a fixed
 * pool of four worker threads. createHandler returns an asynchronous handler where it can and
 * falls back to an ordinary handler when the reflective route fails.
 */
package dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.compat.AsyncHandlerFactory;
import app.consent.WorkerThreadFactory;

import com.google.android.gms.internal.play_billing.n0_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MainHandlerHolder extends n0_2 {
    /**
     * Null until MainDispatcher.postToMain first sets it under lock. It is volatile so readers
     * outside the lock see the assignment.
     */
    public volatile Handler handler;
    public final Object lock;
    public final ExecutorService executor;

    public MainHandlerHolder() {
        this.lock = new Object();
        ThreadFactory threadFactory = new WorkerThreadFactory();
        // At most four tasks run at once, and further tasks wait in the pool's unbounded queue.
        // Threads come from WorkerThreadFactory.
        this.executor = Executors.newFixedThreadPool(4, threadFactory);
    }

    // Creates an asynchronous handler; before API 28 through the hidden Handler constructor.
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerFactory.createAsync(looper);
        }

        try {
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            // Passes a null callback and true for the boolean, matching the three-parameter
            // signature looked up above.
            return constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // Any lookup or creation failure falls back to a plain synchronous handler, so the
            // caller still gets a working handler, just without the async flag.
            return new Handler(looper);
        } catch (InvocationTargetException unused) {
            return new Handler(looper);
        }
    }
}
