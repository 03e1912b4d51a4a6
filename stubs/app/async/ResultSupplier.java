package app.async;

/** Stand-in for a library result supplier (renamed); compile-only: no job reaches it. */
public interface ResultSupplier {
    Object call() throws Exception;
}
