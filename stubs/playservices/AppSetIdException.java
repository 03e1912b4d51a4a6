package playservices;

/** Stand-in for a GMS AppSet exception (library, renamed); compile-only: no job reaches it. */
public class AppSetIdException extends Exception {
    public AppSetIdException(String message) {
        super(message);
    }
}
