package futures;

/** Stand-in for a ListenableFuture (library, renamed); compile-only: no job reaches it. */
public class ListenableResult {
}
