/*
 * Groups a parsed document's title, source path, plain text and chapter list into one carrier. The
 * three-argument constructor supplies an empty, modifiable bookmark list, so a document without
 * chapters gets an empty list rather than null.
 */
package app.content;

import java.util.ArrayList;

/**
 * A document parsed by one of the loaders: its title, where it came from, its plain text and
 * its chapters (Bookmark), ready to become a reading-list entry.
 */
public final class ContentRequest {
    public final String title;
    public final String path;
    public final String text;
    public final ArrayList bookmarks;

    public ContentRequest(String title, String path, String text) {
        this(title, path, text, new ArrayList());
    }

    public ContentRequest(String title, String path, String text, ArrayList bookmarks) {
        this.title = title;
        this.path = path;
        this.text = text;
        this.bookmarks = bookmarks;
    }
}
