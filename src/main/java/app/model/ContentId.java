/*
 * Wraps a boxed long id with equality, hashing and string form taken from the value. Subclasses
 * share these, so ids of different subclasses with equal values also compare equal.
 */
package app.model;

/**
 * Id of a stored record: a table row id, or the number that names a text file under
 * files/content. Ids with the same value are equal, so they serve as map keys.
 */
public class ContentId {
    public final Long value;

    public ContentId(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ContentId && value.equals(((ContentId) other).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
