package recycling;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX RecyclerView.Recycler (library; also met as s0.O_2); compile-only: the list
 * keeps every item view, so the cache stays empty.
 */
public class Recycler {
    public final ArrayList cachedViews = new ArrayList();

    public void recycleCachedViewAt(int index) {
        // Only drops the entry; AndroidX's Recycler also hands the view's holder to its
        // RecycledViewPool.
        cachedViews.remove(index);
    }
}
