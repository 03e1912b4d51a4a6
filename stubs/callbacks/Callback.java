package callbacks;

/** Stand-in for a library callback interface (renamed); compile-only: no job reaches it. */
public interface Callback {
}
