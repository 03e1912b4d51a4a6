/*
 * An immutable holder of one database table name, read back through getName().
 */
package app.schema;

/**
 * Names a table of the app's database.
 */
public final class TableInfo {
    public final String name;

    public TableInfo(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
