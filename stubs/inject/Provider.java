package inject;

/** Stand-in for javax.inject.Provider as the datatransport library renames it; compile-only: no job reaches it. */
public interface Provider {
    Object get();
}
