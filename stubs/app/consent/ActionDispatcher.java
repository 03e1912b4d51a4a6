package app.consent;

import java.util.concurrent.Executor;

/** Stand-in for the UMP action dispatcher (library internal); compile-only: consent is switched off. */
public class ActionDispatcher {
    public Executor executor;
}
