package app.async;

/** Stand-in for a library result sink (renamed); compile-only: no job reaches it. */
public class ResultSink {
}
