/*
 * A case-insensitive substring test: both strings are lowercased with the default locale before
 * contains() is checked.
 */
package app.text;

/**
 * Search match for the media session: voice search and the media browser's search.
 */
public final class PropertyReader {
    /**
     * True when text contains the query, ignoring case. A null text or query never matches.
     */
    public static boolean matches(String text, String query) {
        if (text == null || query == null) {
            return false;
        }
        return text.toLowerCase().contains(query.toLowerCase());
    }
}
