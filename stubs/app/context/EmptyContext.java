package app.context;

/** Stand-in for Kotlin's EmptyCoroutineContext (library, renamed into an app package); compile-only. */
public final class EmptyContext {
    public static final EmptyContext instance = new EmptyContext();
}
