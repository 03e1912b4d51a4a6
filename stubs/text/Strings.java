package text;

/** Stand-in for a Kotlin string helper (library, renamed); compile-only: no job reaches it. */
public class Strings {
    public static String concat(String a, Object b) {
        return a + b;
    }
}
