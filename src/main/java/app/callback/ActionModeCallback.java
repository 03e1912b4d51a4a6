/*
 * Runs the contextual action bar over MainActivity's reading list, reading and changing the
 * activity's adapter and its actionMode field. onCreateActionMode inflates the menu.
 * onPrepareActionMode calls stop through the transport controls when they exist, passes them the
 * pause_reload action string, turns on the adapter's editMode and sets item visibility from the
 * selection. onActionItemClicked acts on the selected entries by menu id, and onDestroyActionMode
 * turns editMode off, clears the selection and sets actionMode back to null.
 */
package app.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIContextWizardActivity;

import app.ai.AiRequestHandler;
import app.model.book.BookEntry;
import app.model.book.BookItem;

import java.util.ArrayList;
import java.util.Collections;

public final class ActionModeCallback implements ActionMode.Callback {
    public final MainActivity activity;

    public ActionModeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Returns true when the click was handled, including a click that found an unsuitable
     * selection and did nothing; returns false for unknown ids and for failures that cannot be
     * logged.
     */
    @Override // android.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        MainActivity mainActivity = this.activity;
        int i;
        // If the id cannot be read, the click is logged under actionclk and reported as unhandled.
        try {
            i = menuItem.getItemId();
        } catch (Exception e) {
            AppLog.instance.logInfo("actionclk");
            return false;
        }
        // Only acts on exactly one selected entry of type 2 or 4, the same rule
        // onPrepareActionMode uses to show this item; with two entries selected nothing is sent
        // and the mode stays open.
        if (i == R.id.action_vector_transform) {
            try {
                ArrayList selectedItems2 = mainActivity.adapter.getSelectedItems();
                if (selectedItems2.size() == 1) {
                    int i2 = ((BookEntry) selectedItems2.get(0)).type;
                    if (i2 == 2 || i2 == 4) {
                        MainActivity.sendReloadItems(mainActivity, Collections.singletonList((BookItem) ((BookEntry) selectedItems2.get(0)).id));
                        actionMode.finish();
                    }
                }
                return true;
            } catch (Exception e3) {
                try {
                    AppLog.instance.logError("vrm", e3);
                    return true;
                } catch (Exception e4) {
                    // a failure while logging is reported as a failed click below
                }
            }
        } else if (i == R.id.action_edit) {
            try {
                ArrayList selectedItems = mainActivity.adapter.getSelectedItems();
                if (selectedItems.size() == 1) {
                    if (((BookEntry) selectedItems.get(0)).type != 4) {
                        actionMode.finish();
                        // Resets the AiRequestHandler singleton's target to null before the wizard
                        // is launched.
                        AiRequestHandler.getInstance().target = null;
                        Intent intent = new Intent(mainActivity, AIContextWizardActivity.class);
                        intent.putExtra("ITEM_FOR_AI_TRANSFORM", ((BookItem) ((BookEntry) selectedItems.get(0)).id).value);
                        mainActivity.startActivity(intent);
                    }
                }
                return true;
            } catch (Exception e2) {
                try {
                    AppLog.instance.logError("vrm", e2);
                    return true;
                } catch (Exception e4) {
                    // a failure while logging is reported as a failed click below
                }
            }
        } else if (i == R.id.action_remove_books) {
            try {
                // All selected entries are removed together, then the selection is cleared before
                // the mode ends.
                MainActivity.removeItemsOnSwipe(mainActivity, mainActivity.adapter.getSelectedItems());
                mainActivity.adapter.clearSelection();
                actionMode.finish();
                return true;
            } catch (Exception e5) {
                try {
                    AppLog.instance.logError("vrm", e5);
                    return true;
                } catch (Exception e4) {
                    // a failure while logging is reported as a failed click below
                }
            }
        } else {
            return false;
        }
        // Reached only when logging inside one of the handlers' catch blocks itself throws.
        AppLog.instance.logInfo("actionclk");
        return false;
    }

    /**
     * Returning false on an inflation failure tells the system not to start the action mode.
     */
    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        try {
            actionMode.getMenuInflater().inflate(R.menu.menu_main_activity_actions, menu);
            return true;
        } catch (Exception e) {
            this.activity.getApplicationContext();
            AppLog.instance.logException("vgtamc", e);
            return false;
        }
    }

    /**
     * Editing is switched off only when it is on, so the adapter refresh call runs only on a real
     * change; clearing actionMode lets MainOptionClickAction.playAt play items again instead of
     * updating the title.
     */
    @Override // android.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        MainActivity mainActivity = this.activity;
        try {
            ReadingListAdapter readingListAdapter = mainActivity.adapter;
            if (readingListAdapter.editMode) {
                readingListAdapter.editMode = false;
                readingListAdapter.a.d(0, MainActivity.lock, readingListAdapter.a());
            }
            mainActivity.adapter.clearSelection();
            mainActivity.actionMode = null;
        } catch (Exception e) {
            mainActivity.getApplicationContext();
            AppLog.instance.logException("destract", e);
        }
    }

    /**
     * Runs whenever the menu is prepared; besides setting visibility it calls the transport
     * controls and switches the adapter into edit mode, guarded so the refresh call runs only when
     * editMode changes.
     */
    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        MainActivity mainActivity = this.activity;
        try {
            if (mainActivity.serviceBinder.getTransportControls() != null) {
                mainActivity.serviceBinder.getTransportControls().a.stop();
                MainActivity.updateEmptyState(mainActivity, "");
                mainActivity.serviceBinder.getTransportControls().b("my.vreader.service.action.pause_reload", new Bundle());
            }
            ReadingListAdapter readingListAdapter = mainActivity.adapter;
            if (!readingListAdapter.editMode) {
                readingListAdapter.editMode = true;
                readingListAdapter.a.d(0, MainActivity.lock, readingListAdapter.a());
            }
            int size = mainActivity.adapter.selectedItems.size();
            ArrayList selectedItems = mainActivity.adapter.getSelectedItems();
            // Edit shows only for one selected entry whose type is not 4 and whose ext1 is below
            // 200000; for example ext1 of 150000 shows it and 200000 hides it.
            if (size == 1 && ((BookEntry) selectedItems.get(0)).type != 4 && ((BookEntry) selectedItems.get(0)).ext1 < 200000L) {
                menu.findItem(R.id.action_edit).setVisible(true);
            } else {
                menu.findItem(R.id.action_edit).setVisible(false);
            }
            // The vector transform item uses the type 2 or 4 rule that onActionItemClicked checks
            // again on click.
            if (size == 1) {
                int i = ((BookEntry) selectedItems.get(0)).type;
                if (i == 2 || i == 4) {
                    menu.findItem(R.id.action_vector_transform).setVisible(true);
                    return true;
                }
            }
            menu.findItem(R.id.action_vector_transform).setVisible(false);
            return true;
        } catch (Exception e) {
            AppLog.instance.logException("amprp", e);
            return false;
        }
    }
}
