package errors;

/** Stand-in for a crypto library's coded runtime error (library internal); compile-only: no job reaches it. */
public class CodedException extends RuntimeException {
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
