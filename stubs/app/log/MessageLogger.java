package app.log;

/**
 * Stand-in for a logging facade's logger interface (library, renamed), joined with the app's
 * Android logger levels (logapi.Logger). Every level is a no-op unless a logger overrides it.
 */
public interface MessageLogger extends logapi.Logger {
    default String getName() {
        return null;
    }

    default void logTrace(String message) {
    }

    default void logDebug(String message) {
    }

    default void logError(String message, Exception e) {
    }
}
