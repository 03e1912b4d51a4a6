package app.consent;

import java.util.concurrent.Executor;

/** Stand-in for the UMP background executor (library internal); compile-only: consent is switched off. */
public class BackgroundExecutor implements Executor {
    /**
     * Drops every command without running it in this stub, where a working executor would run each
     * one.
     */
    @Override
    public void execute(Runnable command) {
    }
}
