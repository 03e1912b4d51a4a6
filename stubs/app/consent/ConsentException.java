package app.consent;

/** Stand-in for the UMP internal error (library internal); compile-only: consent is switched off. */
public class ConsentException extends Exception {
    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ConsentException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Object toError() {
        return null;
    }
}
