package logapi;

/** Stand-in for a library logger factory interface (renamed); compile-only: no job reaches it. */
public interface LoggerFactory {
    Logger getLogger(String name);
}
