package app.result;

/** Stand-in for a UMP request result (library, renamed); compile-only: no job reaches it. */
public class ConsentResult {
}
