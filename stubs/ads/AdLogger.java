package ads;

/** Stand-in for the GMS ads logger (library, renamed); compile-only: no job reaches it. */
public final class AdLogger {
    public static void warn(String message, Throwable error) {
    }
}
