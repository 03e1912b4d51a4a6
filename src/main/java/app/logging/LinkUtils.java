/*
 * Classifies attachment text as a link only when it is a single http or https address; null input,
 * or text around the address, gives false.
 */
package app.logging;

import java.util.regex.Pattern;

/** Tells a link apart from a text, for the AI attachments. */
public final class LinkUtils {
    /** One http or https address and nothing else (surrounding white space allowed). */
    public static final Pattern LINK = Pattern.compile("(?i)^\\s*https?://\\S+\\s*$");

    public static boolean isLink(String text) {
        return text != null && LINK.matcher(text).matches();
    }
}
