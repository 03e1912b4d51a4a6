package adruntime;

/** Stand-in for the GMS ads runtime (library, renamed); compile-only: ads are switched off. */
public class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final ErrorHandler errorHandler = new ErrorHandler();

    /** Reports ads errors. */
    public static class ErrorHandler {
        public void report(String where, Throwable error) {
        }
    }
}
