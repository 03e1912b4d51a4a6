package providers;

/** Stand-in for a library lazy provider (renamed); compile-only: no job reaches it. */
public class LazyProvider {
}
