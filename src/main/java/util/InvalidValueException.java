/*
 * IllegalArgumentException with a single message-only constructor and no cause.
 */
package util;

public final class InvalidValueException extends IllegalArgumentException {
    public InvalidValueException(String message) {
        super(message);
    }
}
