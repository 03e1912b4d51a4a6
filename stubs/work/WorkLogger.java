package work;

/** Stand-in for WorkManager Logger (library, renamed); compile-only: no job reaches it. */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    /**
     * Prints nothing here, while WorkManager's Logger logs at debug level.
     */
    public void debug(String tag, String message) {
    }
}
