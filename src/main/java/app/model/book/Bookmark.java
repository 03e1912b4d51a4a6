/*
 * Stores one place in a text with its titles, its kind, the time it was added and the entry it
 * belongs to.
 */
package app.model.book;

import app.model.Record;

/**
 * A place in a text: one the user marked (type 1) or a chapter of an imported document (type 0).
 * Row of table bookmarks.
 */
public final class Bookmark extends Record {
    public String title;
    public String subtitle;
    public int type;
    public long added;
    /** Character offset of the place in the text, plus one. */
    public int charNum;
    /**
     * The entry whose text charNum points into; page is worked out from that entry's split.
     */
    public BookItem readEntry;
    /** Index of the part that holds the place; worked out when the bookmarks are loaded. */
    public int page;
}
