package app.adlog;

/** Stand-in for the GMS ads logger (library, renamed); compile-only: no job reaches it. */
public class AdLogger {
    public static void warn(String message, Throwable t) {
    }

    public static void error(String message, Throwable t) {
    }

    public static void info(String message) {
    }
}
