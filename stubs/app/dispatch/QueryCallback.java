package app.dispatch;

/** Stand-in for the GMS ads QueryInfoGenerationCallback (library, renamed); compile-only: no job reaches it. */
public class QueryCallback {
}
