package source;

/** Stand-in for a library data source (renamed); compile-only: no job reaches it. */
public class DataSource {
}
