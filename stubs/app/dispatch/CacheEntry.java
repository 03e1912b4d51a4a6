package app.dispatch;

/** Stand-in for a GMS ads signal cache entry (library, renamed); compile-only: no job reaches it. */
public class CacheEntry {
    public long expiresAt;
}
