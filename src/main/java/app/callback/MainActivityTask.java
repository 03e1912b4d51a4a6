/*
 * Runs one of several jobs for MainActivity, chosen by kind: loading the reading list, handling
 * the launch intent, refreshing the list, toggling the progress spinner, showing a failure toast,
 * or showing the delete tooltip. Kind 0 loads items from the database, stores them on the
 * activity, and hands display to BackgroundTask kind 0 on the UI thread, which reads the activity
 * back through this task.
 */
package app.callback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;

import app.store.AppDatabase;
import app.store.TableDao;
import app.tooltip.ContentRequest;

import java.util.LinkedList;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                try {
                    TableDao dao = AppDatabase.getInstance(activity).tableDao();
                    // Copies the DAO result into a new LinkedList before publishing it, so later
                    // list edits work on the copy.
                    activity.pendingItems = new LinkedList(dao.getItems());
                    // Passes this task as the target, because BackgroundTask kind 0 reads the
                    // activity from a MainActivityTask.
                    activity.runOnUiThread(new BackgroundTask(0, this));
                } catch (Exception ex) {
                    AppLog.instance.logError("reading log load", ex);
                }
                break;
            case 1: {
                Intent intent = activity.getIntent();
                activity.handleSendIntent(intent);
                break;
            }
            case 2:
                try {
                    try {
                        // A failure hiding the guide is logged separately, so the adapter is still
                        // called afterward.
                        activity.findViewById(R.id.user_guide).setVisibility(View.GONE);
                    } catch (Exception ex) {
                        AppLog.instance.logError("user guide remove", ex);
                    }

                    activity.adapter.c();
                } catch (Exception ex) {
                    AppLog.instance.logError("nchange", ex);
                }
                break;
            case 3:
                try {
                    // Skips the view change on a finishing or destroyed activity; any exception is
                    // ignored, as showing or hiding the spinner is not essential.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 5:
                Toast.makeText(activity, R.string.add_text_failed, Toast.LENGTH_LONG).show();
                break;
            default:
                try {
                    View view = activity.findViewById(R.id.delete_tip_anchor);
                    // The tooltip needs its anchor view, but the delete-tip counter below is
                    // incremented and saved even when the anchor is missing.
                    if (view != null) {
                        (new ContentRequest(activity, activity.getString(R.string.delete_tip))).show(view);
                    }

                    EngagementPrefs engagement = EngagementPrefs.getInstance(activity.getApplicationContext());
                    ++engagement.tipDeleteCount;
                    SharedPreferences.Editor edit = EngagementPrefs.getEditor(activity);
                    edit.putLong("vreader.user.engagement.tip_delete_times.0", engagement.tipDeleteCount);
                    edit.apply();
                } catch (Exception ex) {
                    AppLog.instance.logError("howToDeleteTooltip", ex);
                }
        }
    }
}
