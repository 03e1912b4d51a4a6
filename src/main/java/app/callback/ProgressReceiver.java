/*
 * Broadcast receiver that keeps the main activity's reading list in step with outside broadcasts.
 * One class serves several registrations, and the type given at construction picks how each
 * broadcast is handled. Type 0 stores a live progress value on one entry and refreshes that row.
 * Type 1 schedules an action refresh, and type 2 runs a MainActivityTask on the UI thread. Any
 * other type moves the highlighted row to the broadcast id.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldario.ap.vreader.MainActivity;

import app.model.book.BookEntry;

public final class ProgressReceiver extends BroadcastReceiver {
	public final int type;

	public final MainActivity activity;

	public ProgressReceiver(MainActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		MainActivity currentActivity = this.activity;
		switch (this.type) {
			case 0:
				try {
					// Both early returns drop the update outright; nothing is queued to be applied
					// later.
					if (currentActivity.reloadPaused) {
						return;
					} else if (currentActivity.actionMode != null) {
						return;
					} else {
						int progressId =
								intent.getIntExtra(
										"com.jaldario.ap.vreader.reading.progress.id",
										0
								);
						// A missing id extra defaults to 0, so it updates the first row; only a
						// negative id skips the work.
						if (progressId > -1) {
							float itemProgress =
									intent.getFloatExtra(
											"com.jaldario.ap.vreader.reading.item.progress.id",
											0.0f
									);
							// Ids at or beyond the list size skip the entry update, but the
							// progress text below is still handled.
							if (progressId < currentActivity.pendingItems.size()) {
								BookEntry entry =
										(BookEntry) currentActivity.pendingItems.get(progressId);
								// bindItem prefers liveProgress over the stored progress whenever
								// it is non-negative. A missing float extra therefore shows 0 %.
								entry.liveProgress = itemProgress;
								currentActivity.adapter.observable.notifyItemRangeChanged(progressId, null, 1);
							}

							String progressText =
									intent.getStringExtra("com.jaldario.ap.vreader.reading.item.progress.text");
							if (progressText != null &&
									!progressText.isEmpty()) {
								// Only non-empty text is passed on; the default branch below
								// always passes an empty string instead.
								MainActivity.updateEmptyState(currentActivity, progressText);
							}
						}
					}
				} catch (Exception e) {
					AppLog.instance.logError("item progress", e);
				}

				break;
			case 1:
				try {
					MainActivity.scheduleActionRefresh(currentActivity);
				} catch (Exception e) {
					AppLog.instance.logError("recloadingd", e);
				}

				break;
			case 2:
				try {
					currentActivity.runOnUiThread(new MainActivityTask(currentActivity, 4));
				} catch (Exception e) {
					AppLog.instance.logError("recloading", e);
				}

				break;
			default: {
				try {
					if (currentActivity.reloadPaused) {
						return;
					} else if (currentActivity.actionMode != null) {
						return;
					} else {
						int progressId =
								intent.getIntExtra(
										"com.jaldario.ap.vreader.reading.progress.id",
										0
								);
						if (progressId > -1) {
							currentActivity.adapter.observable.notifyItemRangeChanged(progressId, null, 1);
							// Both the new and the previously selected rows are rebound, so the
							// highlight icon moves. Example: selectedIndex 2 and broadcast id 5
							// refreshes rows 5 and 2, then stores 5.
							int selectedId = currentActivity.selectedIndex;
							if (selectedId != progressId) {
								currentActivity.adapter.observable.notifyItemRangeChanged(selectedId, null, 1);
								currentActivity.selectedIndex = progressId;
							}
						}

						// This call runs even when the broadcast id is negative.
						MainActivity.updateEmptyState(currentActivity, "");
					}
				} catch (Exception e) {
					AppLog.instance.logError("receive progress", e);
				}

				break;
			}
		}
	}
}
