package source;

/**
 * Short text for titles and descriptions of imported documents.
 */
public final class PropertyReader {
    /**
     * The first max characters of text; shorter text and null are returned as they are.
     */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
