/*
 * LinearLayoutManager whose f0 override logs and swallows any exception from the parent
 * implementation under "reclayout", and whose D0 always returns false.
 */
package app.callback;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(final int orientation) {
        super(orientation);
    }

    @Override
    public final boolean D0() {
        return false;
    }

    @Override
    public final void f0(final recycling.Recycler recycler, final s0.V_2 state) {
        try {
            super.f0(recycler, state);
        }
        catch (final Exception e) {
            AppLog.instance.logError("reclayout", e);
        }
    }
}
