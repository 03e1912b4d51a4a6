package recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX RecyclerView.AdapterDataObservable (library). Tells the lists showing an
 * adapter that its items changed, so they bind or move the item views.
 */
public final class AdapterObservable {
    /** The lists that show the adapter. */
    public final ArrayList<RecyclerView> observers = new ArrayList<>();

    public final boolean hasObservers() {
        return !observers.isEmpty();
    }

    /** Every item may have changed: the lists rebuild and rebind all items. */
    public final void notifyChanged() {
        for (RecyclerView list : new ArrayList<>(observers)) {
            list.onDataChanged();
        }
    }

    /** Items [start, start + count) changed; payload (may be null) is passed to the bind. */
    public final void notifyItemRangeChanged(int start, Object payload, int count) {
        // Payload comes before count here; the library method takes (start, count, payload) and
        // walks its observers from last to first.
        for (RecyclerView list : new ArrayList<>(observers)) {
            list.onItemsChanged(start, count, payload);
        }
    }

    /** notifyItemRangeChanged under the library's obfuscated name. */
    public final void d(int start, Object payload, int count) {
        notifyItemRangeChanged(start, payload, count);
    }

    /** The item at from now sits at to. */
    public final void notifyItemMoved(int from, int to) {
        for (RecyclerView list : new ArrayList<>(observers)) {
            list.onItemMoved(from, to);
        }
    }
}
