package source;

/** Stand-in for a library data-source exception (renamed; unchecked); compile-only: no job reaches it. */
public class SourceException extends RuntimeException {
}
