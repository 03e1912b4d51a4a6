/*
 * View holder for one reading-list row. It looks up the row's icon, texts, seek bar and drag
 * handle once, at construction, and registers itself as the seek bar's listener. When the user
 * drags the seek bar, it asks the activity to play from the chosen progress at this row's
 * position. If selection mode is on, it then hides the selection actions.
 */
package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;

import recycler.ScrollTarget;

public final class ItemViewHolder extends ScrollTarget implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	public final ReadingListAdapter adapter;
	public TextView titleText;
	public TextView progressText;
	public TextView subtitleText;
	public SeekBar progressBar;
	public TextView statusText;
	public ImageView dragIcon;
	public ImageView statusIcon;

	public ItemViewHolder(ReadingListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		// If the seek bar lookup yields null, the call below throws; dragIcon then stays null and
		// the error is only logged.
		try {
			statusIcon = view.findViewById(R.id.reading_item_logo);
			titleText = view.findViewById(R.id.reading_item_title);
			subtitleText = view.findViewById(R.id.reading_item_author);
			progressText = view.findViewById(R.id.reading_item_progress);
			statusText = view.findViewById(R.id.reading_item_status);
			progressBar = view.findViewById(R.id.reading_item_progress_bar);
			// Because of this registration, the setProgress calls made during binding also reach
			// onProgressChanged. There the fromUser check filters them out.
			progressBar.setOnSeekBarChangeListener(this);
			dragIcon = view.findViewById(R.id.reading_item_drag);
		} catch (Exception e) {
			AppLog.instance.logError("view holder", e);
		}
	}

	public final void onClick(View view) {
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags trigger playback; progress set by the adapter while binding is ignored.
		if (fromUser) {
			try {
				int position = getAdapterPosition();
				MainActivity.sendPlayWithSeek(adapter.activity, position, progress);
				MainActivity activity = adapter.activity;
				if (activity.inSelectionMode) activity.hideActions();
			} catch (Exception e) {
				AppLog.instance.logError("onprogchange", e);
			}
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
