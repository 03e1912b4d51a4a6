package scheduling;

/** Stand-in for datatransport's SchemaManager (library, renamed); compile-only: no job reaches it. */
public class SchemaManager {
}
