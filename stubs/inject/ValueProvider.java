package inject;

/** Stand-in for javax.inject.Provider as Dagger uses it (library, renamed); compile-only: no job reaches it. */
public interface ValueProvider {
    Object get();
}
