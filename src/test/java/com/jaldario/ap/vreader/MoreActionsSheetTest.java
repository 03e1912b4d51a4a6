/*
 * Robolectric tests that open MainActivity with the reader service bound, tap "more actions" and
 * its grid cells, and check the intent each tap started through Robolectric's activity shadow.
 * openSheet collects the cell labels from the sheet's RecyclerView, so tap can find a cell by its
 * string resource whatever position it is at. tap also checks that the sheet is shown before the
 * tap and hidden after it. The last test stores an entry with handlePath and runs SwitchTask
 * directly to check the shared text.
 */
package com.jaldario.ap.vreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dispatch.SwitchTask;
import app.model.book.BookEntry;
import app.store.AppDatabase;

/**
 * The main screen's "more actions" sheet and what each of its items starts, and the sharing of an
 * entry (SwitchTask kind 24).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActionsSheetTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The main screen as the splash opens it, with the reader service bound. */
    private static MainActivity openMain() {
        // The service is bound before the screen is built, as the test's comment on the splash
        // describes.
        Host.bindReaderService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(1000);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the later tap calls see only what they started themselves.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Forget what the screen started on its own.
        }
        return main;
    }

    /** Taps "more actions" and returns the labels of the sheet's cells. */
    private static List<String> openSheet(MainActivity main) {
        main.findViewById(R.id.more_actions).performClick();
        Host.idle(100);
        List<String> labels = new ArrayList<>();
        for (View cell : cells(main)) {
            labels.add(((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
        }
        return labels;
    }

    private static List<View> cells(MainActivity main) {
        // Only the views attached to the RecyclerView are counted, so all seven cells must be laid
        // out for the size check to pass.
        RecyclerView grid = main.findViewById(R.id.action_sheet).findViewById(R.id.recyclerView);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    /** Opens the sheet, taps the cell with this label and returns what it started. */
    private static Intent tap(MainActivity main, int label) {
        List<String> labels = openSheet(main);
        assertTrue(main.findViewById(R.id.action_sheet).isShown());
        // If the label is missing, indexOf returns -1 and get throws, which fails the test.
        cells(main).get(labels.indexOf(main.getString(label))).performClick();
        Host.idle(100);
        assertFalse("the sheet closes on a tap", main.findViewById(R.id.action_sheet).isShown());
        // Returns null if the tap started nothing, which is what the test without a network
        // expects.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachSheetItemOpensItsScreenOrSendsItsIntent() {
        MainActivity main = openMain();
        assertFalse(main.findViewById(R.id.action_sheet).isShown());
        // The sheet has seven cells. All of them are checked below: five open screens, and share
        // and subscription send intents.
        assertEquals(7, openSheet(main).size());
        // A second tap on "more actions" closes the open sheet.
        main.findViewById(R.id.more_actions).performClick();
        Host.idle(100);
        assertFalse(main.findViewById(R.id.action_sheet).isShown());
        // Back closes the open sheet and keeps the screen.
        openSheet(main);
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.action_sheet).isShown());
        assertFalse(main.isFinishing());

        assertEquals(SettingsActivity.class.getName(), tap(main, R.string.main_action_settings).getComponent().getClassName());
        assertEquals(SpeechSettingsActivity.class.getName(), tap(main, R.string.main_action_speech).getComponent().getClassName());
        assertEquals(TextFilterActivity.class.getName(), tap(main, R.string.main_action_filters).getComponent().getClassName());
        assertEquals(PaywallActivity.class.getName(), tap(main, R.string.main_action_pro).getComponent().getClassName());
        assertEquals(CustomerSupportActivity.class.getName(), tap(main, R.string.main_action_support).getComponent().getClassName());

        // Share opens a chooser around an ACTION_SEND with plain text, and the text begins with
        // the Play Store link for this package.
        Intent chooser = tap(main, R.string.main_action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.jaldario.ap.vreader&"));

        // Managing the subscription opens the Play subscriptions page for the pro subscription and
        // this package.
        Intent manage = tap(main, R.string.main_action_subscription);
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vreader_pro_subscription&package=com.jaldario.ap.vreader",
                manage.getDataString());
    }

    @Test
    public void goProWithoutNetworkShowsTheErrorInsteadOfThePaywall() {
        MainActivity main = openMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the screen is open, so opening the main screen is not
        // affected by it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, go pro starts nothing and shows the network error as a toast.
        assertNull(tap(main, R.string.main_action_pro));
        assertEquals(main.getString(R.string.network_unavailable_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAnEntrySendsItsTitleAndText() {
        MainActivity main = openMain();
        String text = "The first sentence of the entry.\nAnd a second line of it.";
        // The given text is stored as a new entry, which is then read back as the first item of
        // the table.
        main.handlePath(text, false);
        BookEntry entry = (BookEntry) AppDatabase.getInstance(main).tableDao().getItems().get(0);

        // The task runs on the test thread, so the chooser is already queued when the next line
        // reads it.
        new SwitchTask(null, main, entry.id, 24, false).run();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The expected text is the title, a newline, and then the entry's whole text, including
        // the text's own newline.
        assertEquals(entry.title + "\n" + text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
