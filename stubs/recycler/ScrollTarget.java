package recycler;

import android.view.View;

import java.util.List;

/**
 * Stand-in for AndroidX RecyclerView.ViewHolder (library; also met as s0.Y_2, app.recycler.ScrollTarget,
 * app.list.ScrollTarget and recycling.ScrollTarget). Holds one item view and the adapter position it
 * shows; the list keeps position current as items move.
 */
public class ScrollTarget {
    /** The item's view, a direct child of the list. */
    public final View itemView;
    /** Adapter position shown, or -1 once the holder has left the list. */
    public int position = -1;
    /** Library state bits (2 update, 8 removed, 128 ignore, 1024 full rebind); library cases only. */
    public int flags;
    /** Pending bind payloads; library cases only. */
    public List payloads;
    public List unmodifiedPayloads;

    public ScrollTarget(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /** The adapter position, or -1 when the holder is not in the list. */
    public final int getAdapterPosition() {
        return position;
    }

    /** The layout position; the same as the adapter position here, as moves apply at once. */
    public final int getPosition() {
        return position;
    }

    /** Another name the code uses for the adapter position. */
    public final int getItemPosition() {
        return position;
    }

    /** The adapter position under the library's obfuscated name. */
    public final int b() {
        return position;
    }

    public final void addFlags(int flags) {
        this.flags |= flags;
    }

    public final boolean isRemoved() {
        return (flags & 8) != 0;
    }

    public final boolean shouldIgnore() {
        return (flags & 128) != 0;
    }

    public final void offsetPosition(int offset, boolean applyToPreLayout) {
        // applyToPreLayout is ignored here; AndroidX also records the old and pre-layout positions
        // and marks the view's insets dirty.
        position += offset;
    }
}
