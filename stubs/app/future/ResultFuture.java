package app.future;

/** Stand-in for a GMS ads listenable future (library internal); compile-only: ads are switched off. */
public class ResultFuture {
}
