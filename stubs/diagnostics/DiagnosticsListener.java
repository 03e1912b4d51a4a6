package diagnostics;

/** Stand-in for a library provider interface (renamed; javax.inject.Provider role); compile-only: no job reaches it. */
public interface DiagnosticsListener {
    Object get();
}
