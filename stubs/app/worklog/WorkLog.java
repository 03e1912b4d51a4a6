package app.worklog;

/** Stand-in for WorkManager Logger (library, renamed); compile-only: no job reaches it. */
public class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    /**
     * All levels drop messages, unlike WorkManager's Logger.
     */
    public void debug(String tag, String message) {
    }

    public void info(String tag, String message, Throwable t) {
    }

    public void error(String tag, String message) {
    }

    public void error(String tag, String message, Throwable t) {
    }
}
