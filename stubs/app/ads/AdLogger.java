package app.ads;

/** Stand-in for the GMS ads logger (library, renamed into an app package); compile-only: ads are switched off. */
public final class AdLogger {
    public static void logError(String message, Throwable error) {
    }

    public static void logWarning(String message, Throwable error) {
    }
}
