package adlog;

/** Stand-in for the GMS ads logger (library, renamed); compile-only: no job reaches it. */
public class AdLogger {
    public static void logError(String message, Throwable t) {
    }

    public static void warn(String message) {
    }
}
