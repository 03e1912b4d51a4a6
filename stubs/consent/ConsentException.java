package consent;

/** Stand-in for the consent library's exception with a code (renamed); compile-only: no job reaches it. */
public class ConsentException extends RuntimeException {
    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }
}
