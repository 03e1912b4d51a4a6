/*
 * Adds no fields; equality and hashing come from ContentId.
 */
package app.model.book;

import app.model.ContentId;

/**
 * Row id of a bookmark (table bookmarks).
 */
public final class BookmarkId extends ContentId {
    public BookmarkId(long value) {
        super(value);
    }
}
