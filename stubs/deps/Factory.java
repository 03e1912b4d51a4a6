package deps;

/** Stand-in for a dependency-injection factory interface (library, renamed); compile-only: no job reaches it. */
public interface Factory {
}
