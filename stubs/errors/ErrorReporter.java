package errors;

/** Stand-in for Kotlin's coroutine exception handler entry point (library, renamed); compile-only. */
public final class ErrorReporter {
    public static void report(Object context, Throwable error) {
    }
}
