/*
 * IllegalStateException offering no message, a plain message, a message with a cause, or a
 * String.format pattern with arguments.
 */
package util;

public final class StateException extends IllegalStateException {
    public static final int VERSION = 0;

    public StateException(String msg, Object... args) {
        // Formatting runs at construction, so a pattern that does not fit its arguments throws
        // from String.format instead.
        super(String.format(msg, args));
    }

    public StateException() {
    }

    public StateException(String msg){
        super(msg);
    }

    public StateException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
