/*
 * Adds no fields; equality and hashing by value come from ContentId.
 */
package app.model.book;

import app.model.ContentId;

/**
 * Names the file files/content/<value> that holds an entry's text.
 */
public final class ReadContentId extends ContentId {
    public ReadContentId(long value) {
        super(value);
    }
}
