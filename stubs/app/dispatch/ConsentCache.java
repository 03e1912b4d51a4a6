package app.dispatch;

import android.util.Pair;
import java.util.HashMap;

/** Stand-in for a GMS ads signal cache (library, renamed); compile-only: no job reaches it. */
public class ConsentCache {
    public final HashMap ready = new HashMap();
    public final HashMap pending = new HashMap();

    public void deliver(CacheEntry entry, Pair request, boolean cached) {
    }
}
