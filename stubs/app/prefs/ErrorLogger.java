package app.prefs;

/** Stand-in for the GMS ads error logger (library, renamed); compile-only: no job reaches it. */
public class ErrorLogger {
    public static void log(String message) {
    }

    public static void logError(String message, Throwable t) {
    }
}
