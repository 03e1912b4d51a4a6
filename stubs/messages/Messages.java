package messages;

/** Stand-in for the bundled PDF library's message lookup (library internal); compile-only: no job reaches it. */
public final class Messages {
    public static String format(String key, Object... args) {
        return key;
    }
}
