/*
 * Lazily created process-wide dispatcher that owns a MainHandlerHolder. DispatchExecutor reuses
 * that holder's thread pool. postToMain creates a handler on the main looper on its first call,
 * under the holder's lock, and then posts the block to it.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.n0_2;

public final class MainDispatcher extends n0_2 {
    public static volatile MainDispatcher instance;
    /**
     * Mode 0, so work given to this executor runs on the holder's thread pool, not on the main
     * looper.
     */
    public static final DispatchExecutor mainExecutor = new DispatchExecutor(0);
    public final MainHandlerHolder handlerHolder;

    public MainDispatcher() {
        this.handlerHolder = new MainHandlerHolder();
    }

    public static MainDispatcher getInstance() {
        // Reads the volatile field once, so later calls take the lock-free path once an instance
        // exists.
        MainDispatcher result = instance;
        if (result != null) {
            return result;
        }
        synchronized (MainDispatcher.class) {
            // Checked again inside the lock, so two threads that both pass the first check still
            // create only one instance.
            if (instance == null) {
                instance = new MainDispatcher();
            }
            return instance;
        }
    }

    public final void postToMain(Runnable block) {
        MainHandlerHolder holder = this.handlerHolder;
        Handler current = holder.handler;
        if (current == null) {
            Object lock = holder.lock;
            synchronized (lock) {
                // Rechecked under the lock so only one handler is created. The field is volatile,
                // so a handler set by one thread is visible to the next.
                if (holder.handler == null) {
                    holder.handler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }

        Handler handler = holder.handler;
        // post queues the block on the main looper and returns without waiting for it to run.
        handler.post(block);
    }
}
