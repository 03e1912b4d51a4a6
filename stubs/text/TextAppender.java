package text;

/** Stand-in for jsoup's StringUtil (library, renamed); compile-only: no job reaches it. */
public class TextAppender {
    /** appendNormalisedWhitespace. */
    public static void append(String text, StringBuilder out, boolean stripLeading) {
    }
}
