package strings;

import java.util.regex.Pattern;

/**
 * Text filter matching for SkipSettings: a phrase that skips a sentence and a text that is left
 * out are both found regardless of case. An empty or null filter matches nothing.
 */
public final class PropertyReader {
    /** True when text contains part, ignoring case. */
    public static boolean containsText(String text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return false;
        }
        return Pattern.compile(Pattern.quote(part), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).find();
    }

    /** text with every occurrence of part removed, ignoring case. */
    public static String removeText(String text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return text;
        }
        return Pattern.compile(Pattern.quote(part), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).replaceAll("");
    }
}
