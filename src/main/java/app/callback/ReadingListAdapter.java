/*
 * Adapter that renders the activity's pendingItems list as reading rows, tracks selected items by
 * id and supports drag reordering in edit mode. The activity owns the list; this adapter reads and
 * mutates it directly and reports changes through its observable so rows rebind. Binding fills in
 * the title, subtitle, percentage, status text and seek bar, and attaches click, long-click and
 * drag listeners. A payload equal to MainActivity.lock refreshes only visibility. Each entry's
 * BookItem value serves as both the stable id and the selection key.
 */
package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.model.book.BookEntry;
import app.model.book.BookItem;

import drawables.ResourceDrawables;

import format.ProgressFormatter;

import ui.ActionClickListener;

import app.model.Record;

import recycler.AdapterObservable;
import recycler.RecyclerAdapter;
import recycler.ScrollTarget;

public final class ReadingListAdapter extends RecyclerAdapter {
	public final MainActivity activity;
	/**
	 * Selection is kept by BookItem id rather than by position, so selected items stay selected
	 * after moveItem reorders rows.
	 */
	public final HashSet<BookItem> selectedItems;
	public final LayoutInflater inflater;
	public MainOptionClickAction itemListener;
	/**
	 * Switches rows between progress display and drag handle. It is read by updateVisibility,
	 * bindItem and DragTouchListener.
	 */
	public boolean editMode;

	/**
	 * The first activity is kept as the owner; the second only supplies the inflater's context.
	 */
	public ReadingListAdapter(MainActivity activity, MainActivity mainActivity) {
		this.activity = activity;
		this.selectedItems = new HashSet<>();
		this.inflater = LayoutInflater.from(mainActivity);
		// Stable ids may only change while no observer is registered, so they are enabled here,
		// before the adapter is attached.
		if (observable.hasObservers()) {
			throw new IllegalStateException(
					"Cannot change whether this adapter has stable IDs while the adapter has registered observers."
			);
		}
		this.stableIds = true;
	}

	@Override
	public final int getItemCount() {
		return activity.pendingItems.size();
	}

	@Override
	public final void onBindViewHolder(ScrollTarget holder, int position, List payloads) {
		bindItem((ItemViewHolder) holder, position, payloads);
	}

	@Override
	public final void onBindViewHolder(ScrollTarget holder, int position) {
		// The no-payload bind passes an empty list so bindItem takes the full-bind path.
		bindItem((ItemViewHolder) holder, position, new LinkedList());
	}

	@Override
	public final long getItemId(int position) {
		// Ids come from the entry's BookItem value, so a book keeps its id when its position
		// changes.
		return ((BookItem) (
				(BookEntry) activity.pendingItems.get(position)).id
		).value;
	}

	@Override
	public final ScrollTarget onCreateViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.reading_item, parent, false);
		return new ItemViewHolder(this, view);
	}

	public final void updateVisibility(ItemViewHolder holder) {
		ImageView iconView = holder.statusIcon;
		// Edit mode swaps the status icon and seek bar for the drag handle.
		int statusIconVisibility = !editMode ? View.VISIBLE : View.GONE;
		iconView.setVisibility(statusIconVisibility);

		ImageView dragIcon = holder.dragIcon;
		int dragIconVisibility = !editMode ? View.GONE : View.VISIBLE;
		dragIcon.setVisibility(dragIconVisibility);

		SeekBar seekBar = holder.progressBar;
		int seekBarVisibility = !editMode ? View.VISIBLE : View.GONE;
		seekBar.setVisibility(seekBarVisibility);
	}

	public final void clearSelection() {
		try {
			this.selectedItems.clear();
			// Every row is rebound, because any visible row may have lost its selected state.
			notifyDataSetChanged();
		} catch (Exception e) {
			activity.getApplicationContext();
			AppLog.instance.logException("vgtsc", e);
		}
	}

	/**
	 * Returns entries in selection-set order, not list order. Ids no longer present in
	 * pendingItems are skipped. The cost is the selection size times the list size.
	 */
	public final ArrayList getSelectedItems() {
		ArrayList selectedEntries = new ArrayList();
		for (BookItem selected : new LinkedList<>(this.selectedItems)) {
			Iterator entryIt = activity.pendingItems.iterator();
			while (entryIt.hasNext()) {
				Record entry = (BookEntry) entryIt.next();
				if (((BookItem) entry.id).equals(selected)) {
					selectedEntries.add(entry);
					break;
				}
			}
		}
		return selectedEntries;
	}

	/**
	 * Removes the entry, then inserts it at indexAfter, which lands it in the target slot in
	 * either direction. Example: moving 1 to 4 in [a,b,c,d,e] gives [a,c,d,e,b]. Any exception is
	 * logged and reported as false.
	 */
	public final boolean moveItem(int indexBefore, int indexAfter) {
		AdapterObservable observable = this.observable;
		MainActivity currentActivity = this.activity;
		try {
			BookEntry entry =
					(BookEntry) currentActivity.pendingItems.get(indexBefore);
			currentActivity.pendingItems.remove(indexBefore);
			currentActivity.pendingItems.add(indexAfter, entry);
			observable.notifyItemMoved(indexBefore, indexAfter);
			// Every row between the two indices changed position and is rebound. For 1 to 4 this
			// refreshes rows 1 through 4, a count of 4.
			observable.notifyItemRangeChanged(Math.min(indexBefore, indexAfter), null, Math.abs(indexAfter - indexBefore) + 1);
			return true;
		} catch (Exception e) {
			AppLog.instance.logError("recl item move", e);
			return false;
		}
	}

	public final void bindItem(ItemViewHolder holder, int position, List payloads) {
		MainActivity activity = this.activity;

		try {
			// A lock payload asks for a visibility-only refresh, skipping the text and listener
			// work below.
			if (payloads.contains(MainActivity.lock)) {
				this.updateVisibility(holder);
				return;
			}

			this.updateVisibility(holder);
		} catch (Exception e) {
			AppLog.instance.logError("view holder", e);
			return;
		}

		ImageView dragIcon = holder.dragIcon;

		int selectedIndex;
		try {
			selectedIndex = activity.selectedIndex;
		} catch (Exception e) {
			AppLog.instance.logError("view holder", e);
			return;
		}

		ImageView statusIcon = holder.statusIcon;

		boolean selected;
		try {
			// The row at activity.selectedIndex gets the launcher icon and every other row gets
			// the gray one. Each drawable is loaded once and cached on the activity.
			if (selectedIndex == position) {
				if (activity.iconDrawable == null) {
					activity.iconDrawable = ResourceDrawables.getDrawable(activity, R.mipmap.ic_launcher);
				}

				statusIcon.setImageDrawable(activity.iconDrawable);
			} else {
				if (activity.alternateIconDrawable == null) {
					activity.alternateIconDrawable = ResourceDrawables.getDrawable(activity, R.mipmap.ic_launcher_gray);
				}

				statusIcon.setImageDrawable(activity.alternateIconDrawable);
			}

			BookEntry entry = (BookEntry) activity.pendingItems.get(position);

			holder.titleText.setText(entry.title);
			holder.subtitleText.setText(entry.res);
			// liveProgress is a fraction, and a negative value falls back to the stored progress.
			// Example: 0.4567 becomes 45.67, shown as "45.67 %", with the seek bar at 45.
			float progress = entry.liveProgress * 100.0F;
			if (progress < 0.0F) {
				progress = entry.getProgress() * 100.0F;
			}

			holder.progressText.setText(String.format("%.2f", Float.valueOf(progress)).concat(" %"));
			TextView statusText = holder.statusText;
			activity.getApplicationContext();
			statusText.setText(ProgressFormatter.getInstance().format(activity, entry, progress));
			holder.progressBar.setProgress((int) progress);
			// selectedItems holds BookItem ids, so membership is tested with entry.id and not with
			// the entry itself.
			selected = this.selectedItems.contains(entry.id);
		} catch (Exception e) {
			AppLog.instance.logError("view holder", e);
			return;
		}

		View itemView = holder.itemView;

		try {
			if (selected) {
				itemView.setSelected(true);
			} else {
				itemView.setSelected(false);
			}

			MainOptionClickAction listener = this.itemListener;
			try {
				// Listeners are recreated on every bind so they capture this holder and the
				// current itemListener.
				itemView.setOnClickListener(new ActionClickListener(holder, 1, listener));
				itemView.setOnLongClickListener(new ItemLongClickListener(holder, listener));
			} catch (Exception e) {
				holder.adapter.activity.getApplicationContext();
				AppLog.instance.logError("vbind", e);
			}

			// The drag listener is attached only in edit mode. One left from an earlier bind stays
			// on the view, but DragTouchListener itself checks editMode before starting a drag.
			statusIcon.setVisibility(!this.editMode ? View.VISIBLE : View.GONE);
			dragIcon.setVisibility(!this.editMode ? View.GONE : View.VISIBLE);
			if (this.editMode) {
				dragIcon.setOnTouchListener(new DragTouchListener(this, holder));
			}
		} catch (Exception e) {
			AppLog.instance.logError("view holder", e);
		}
	}

	/**
	 * Ignores out-of-range positions, flips the item in or out of the set by its id, and rebinds
	 * only that row.
	 */
	public final void toggleSelection(int position) {
		BookItem item;
		try {
			if (position < 0 || position >= this.getItemCount()) {
				return;
			}
			// A fresh BookItem is built from the id, so contains and remove depend on BookItem
			// comparing by value.
			item = new BookItem(this.getItemId(position));
		} catch (Exception e) {
			activity.getApplicationContext();
			AppLog.instance.logException("vgtsa", e);
			return;
		}

		HashSet<BookItem> selected = this.selectedItems;
		try {
			if (selected.contains(item)) {
				selected.remove(item);
			} else {
				selected.add(item);
			}

			this.observable.notifyItemRangeChanged(position, null, 1);
		} catch (Exception e) {
			activity.getApplicationContext();
			AppLog.instance.logException("vgtsa", e);
		}
	}
}
