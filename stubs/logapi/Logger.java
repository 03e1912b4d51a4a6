package logapi;

/** Stand-in for a library logger interface (renamed); its levels are no-ops unless a logger overrides them. */
public interface Logger {
    default void error(String message) {
    }

    default void info(String message) {
    }

    default void errorWithCause(String message, Exception cause) {
    }
}
