package account;

/** Stand-in for GMS Preconditions (library, renamed); compile-only: no job reaches it. */
public class Checks {
    public static void checkNotNull(Object value) {
    }
}
