package app.bytes;

/** Stand-in for Apache POI POILogger (library, renamed); compile-only: no job reaches it. */
public class Logger {
}
