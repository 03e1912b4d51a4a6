package adsruntime;

/** Stand-in for the GMS ads runtime (library, renamed); compile-only: no job reaches it. */
public class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();
    public final CrashReporter crashReporter = new CrashReporter();

    /** Crash reporter. */
    public static class CrashReporter {
        public void report(String where, Throwable t) {
        }
    }
}
