package text;

/**
 * Stand-in for a Kotlin string-template helper (library; renamed): appends two strings to the
 * builder and returns its text. Used by toString() methods (rtf/TextEvent, events/Encoding).
 */
public final class StringUtil {
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
