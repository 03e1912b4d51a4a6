/*
 * Long-press handler for a reading-list row that enters multi-select mode. It starts the
 * activity's action mode if none is active, then has the activity update the action title for the
 * pressed position. The press counts as handled only when a callback exists and the holder still
 * has an adapter position.
 */
package app.callback;

import android.view.View;

import com.jaldario.ap.vreader.MainActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
	public final ItemViewHolder holder;

	public final MainOptionClickAction callback;

	public ItemLongClickListener(ItemViewHolder holder, MainOptionClickAction listener) {
		this.holder = holder;
		callback = listener;
	}

	public final boolean onLongClick(View view) {
		boolean handled = false;
		if (callback == null) {
			return false;
		} else {
			try {
				int pos = holder.getAdapterPosition();
				// A position of -1 means the holder has no current adapter position, so the press
				// is not consumed.
				if (pos != -1) {
					MainActivity activity = callback.activity;
					try {
						// Repeated long presses reuse an action mode that is already running
						// instead of starting another.
						if (activity.actionMode == null) {
							activity.actionMode = activity.startActionMode(activity.selectionListener);
						}
						MainActivity.updateActionTitle(activity, pos);
					} catch (Exception e) {
						activity.getApplicationContext();
						AppLog.instance.logError("vcllk", e);
					}
					handled = true;
				}
			} catch (Exception e1) {
				ReadingListAdapter adapter = holder.adapter;
				adapter.activity.getApplicationContext();
				AppLog.instance.logException("pllclk", e1);
			}

			return handled;
		}
	}
}
