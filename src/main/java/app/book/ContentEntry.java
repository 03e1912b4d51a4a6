/*
 * Holds one entry's text in a final field set at construction.
 */
package app.book;

/**
 * The stored text of a reading-list entry.
 */
public final class ContentEntry {
    public final String text;

    public ContentEntry(String text) {
        this.text = text;
    }
}
