package executor;

/** Stand-in for a library clock / executor provider (obfuscated name); compile-only: no job reaches it. */
public interface SystemProvider {
    long now();

    Object get();
}
