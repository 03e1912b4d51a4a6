package app.logging;

/**
 * Logger that discards all messages.
 */
public final class NopLogger extends AbstractLogger {

    /**
     * Shared instance. It keeps no state, so one serves every caller.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void logTrace(String message) {
        // no op
    }

    @Override
    public final void logDebug(String message) {
        // no op
    }

    @Override
    public final void logError(String  message, Exception e) {
        // no op
    }


    /**
     * Always NOP, ignoring the inherited name field.
     */
    @Override
    public final String getName() {
        return "NOP";
    }
}
