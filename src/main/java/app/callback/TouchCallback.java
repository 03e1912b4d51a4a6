/*
 * A RecyclerView callback whose behaviour depends on mode. Mode 0, set by the MainActivity
 * constructor, moves items through the activity's adapter. After a move, the a override renumbers
 * the activity's pending items and passes the adapter to a background task. Other modes take no
 * moves and instead pass a holder's position to target as IndexSink (mode 1) or CallbackAdapter
 * (any other value).
 */
package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.model.book.BookEntry;
import app.store.AppDatabase;

import com.jaldario.ap.vreader.MainActivity;

import java.util.Iterator;

public final class TouchCallback extends s0.q_2 {

    /**
     * 0 selects the MainActivity behaviour; 1 and any other value decide how i casts target.
     */
    public final int mode;

    public final Object target;

    public TouchCallback(final MainActivity activity) {
        // The super argument differs by constructor: 12 here and 8 for the other modes.
        super(12);
        mode = 0;
        target = activity;
    }

    public TouchCallback(final g.h ctx, final Object target, final int mode) {
        super(8);
        this.mode = mode;
        this.target = target;
    }

    private int movementFlags(final MainActivity activity) {
        return 196611;
    }

    private boolean isItemViewSwipeEnabled(final Object owner) {
        boolean res = true;
        try {
            // In mode 0, f follows the adapter's editMode flag.
            return ((MainActivity) owner).adapter.editMode;
        }
        catch (final Exception e) {
            // swiping stays enabled when the adapter state cannot be read
        }
        return res;
    }

    private boolean onMove(final MainActivity activity, final recycler.ScrollTarget from,
                           final recycler.ScrollTarget to) {
        boolean res = false;
        try {
            // Reloads are paused before the move, and only a failure clears the flag here; a
            // successful move leaves it set.
            activity.reloadPaused = true;
            res = activity.adapter.moveItem(
                    from.b(),
                    to.b());
        } catch (final Exception e) {
            activity.reloadPaused = false;
            AppLog.instance.logError("on move", e);
        }
        return res;
    }

    private void clearView(final RecyclerView recyclerView,
                           final recycler.ScrollTarget viewHolder) {
        final MainActivity activity = (MainActivity) target;
        try {
            super.a(recyclerView, viewHolder);
            final ReadingListAdapter adapter = activity.adapter;
            final MainActivity mainActivity = adapter.activity;
            double order = 1.0;
            // Pending items are renumbered in iteration order, so three items get 1.0, 2.0 and
            // 3.0.
            final Iterator iterator = mainActivity.pendingItems.iterator();
            while (iterator.hasNext()) {
                ((BookEntry) iterator.next()).order = order;
                ++order;
            }
            // Once renumbering is done, BackgroundTask with code 2 runs on the executor obtained
            // from AppDatabase.
            AppDatabase.getInstance(mainActivity)
                    .getIoExecutor()
                    .execute(new BackgroundTask(
                            2, adapter));
        } catch (final Exception e) {
            // Failures in the super call, the renumbering or the scheduling are logged and not
            // rethrown.
            AppLog.instance.logException("clvpl", e);
        }
    }

    @Override
    public boolean f() {
        return 0 != this.mode ? super.f() :
                this.isItemViewSwipeEnabled(this.target);
    }

    @Override
    public int d() {
        return 0 != this.mode ? super.d() :
                this.movementFlags((MainActivity) this.target);
    }

    @Override
    public final boolean h(final recycler.ScrollTarget from, final recycler.ScrollTarget to) {
        // Only mode 0 can report a move; other modes always return false.
        return 0 == this.mode ? onMove((MainActivity) target, from, to) :
                false;
    }

    private void ignoreSwipe(final recycler.ScrollTarget viewHolder) {
        return;
    }

    @Override
    public void a(final RecyclerView recyclerView, final recycler.ScrollTarget viewHolder) {
        // Mode 0 still calls super.a, inside clearView, before renumbering.
        if (0 == this.mode) {
            this.clearView(recyclerView, viewHolder);
        } else{
            super.a(recyclerView, viewHolder);
        }
    }

    @Override
    public final void i(final recycler.ScrollTarget viewHolder) {
        switch (this.mode) {
            case 0: {
                // Mode 0 does nothing here.
                this.ignoreSwipe(viewHolder);
                break;
            }
            case 1: {
                try {
                    // The holder's b() value goes to selectIndex; a wrong target type or any other
                    // error is logged rather than thrown.
                    final int pos = viewHolder.b();
                    ((IndexSink) this.target).selectIndex(pos);
                }
                catch (final Exception e) {
                        AppLog.instance.logError("swipe filter", e);
                }
                break;
            }
            default: {
                try {
                    final int pos = viewHolder.b();
                    ((CallbackAdapter) this.target).selectIndex(pos);
                }
                catch (final Exception e) {
                    AppLog.instance.logError("swipe filter", e);
                }
            }
        }
    }
}
