package app.target;

/** Stand-in for a library proxy target type (renamed); compile-only: no job reaches it. */
public class ProxyTarget {
}
