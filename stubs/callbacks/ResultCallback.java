package callbacks;

/** Stand-in for a library result callback interface (renamed); compile-only: no job reaches it. */
public interface ResultCallback {
}
