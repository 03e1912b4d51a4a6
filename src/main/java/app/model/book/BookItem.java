/*
 * Adds no fields; equality and hashing come from ContentId.
 */
package app.model.book;

import app.model.ContentId;

/**
 * Row id of a reading-list entry (table readlog).
 */
public final class BookItem extends ContentId {
    public BookItem(long value) {
        super(value);
    }
}
