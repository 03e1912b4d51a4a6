package app.exec;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Stand-in for a library executor that posts to a Handler; compile-only: consent is switched off. */
public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
