package app.dispatch;

/** Stand-in for a GMS ads signal cache request (library, renamed); compile-only: no job reaches it. */
public class SignalCacheRequest {
    public DiskCachingManager cachingManager;
    public String cacheKey;
}
