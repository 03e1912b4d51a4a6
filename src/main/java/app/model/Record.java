/*
 * The base of every table row; subclasses add the columns.
 */
package app.model;

/**
 * A row of one of the app's tables. The id is null until the row is first saved.
 */
public class Record {
    public ContentId id;
}
