package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jaldario.ap.vreader.MainActivity;

public final class DragTouchListener implements View.OnTouchListener {
	public final ReadingListAdapter adapter;
	public final ItemViewHolder holder;

	public DragTouchListener(ReadingListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Starts a drag only on ACTION_DOWN while in edit mode. It returns false, so the event is
	 * not consumed.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		MainActivity activity = adapter.activity;

		try {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity.adapter.editMode) {
				activity.itemTouchHelper.startDrag(holder);
			}
		} catch (Exception e) {
			activity.getApplicationContext();
			AppLog.instance.logException("drg", e);
		}

		return false;
	}
}
