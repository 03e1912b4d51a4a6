/*
 * Click handler for the main screen that maps an action code to one operation. The operations are
 * playback transport commands, opening or copying the current path, the AI wizard, adding text
 * from the clipboard, the editor, the document picker, privacy options, and entering or leaving
 * selection mode. Skip next, skip previous and play first offer an interstitial ad and pass a
 * callback that performs the command afterwards. When no ad is shown, the command runs at once.
 * Most branches catch and log their own exceptions, so a click never throws.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.TextEditorActivity;
import com.jaldario.ap.vreader.ai.AIWizardActivity;

import app.ads.AdsHelper;
import app.ai.AiRequestHandler;
import pdf.PdfLoader;
import consent.ConsentHelper;
import dispatch.Dispatcher;
import app.dialog.ResultPresenter;
import app.services.Services;

public final class PlaybackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 0 to 13 have their own branch, and every other value pauses
     * playback.
     */
    public final int action;
    public final MainActivity activity;

    public PlaybackClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity mainActivity = activity;
        switch (action) {
            case 0:
                try {
                    AdsHelper adsHelper = Services.getAdsHelper();
                    // When an ad is shown, the AppCallbacks wrapping this listener later calls
                    // skipNext. That method reads this listener's activity and skips to next, so
                    // the track changes exactly once either way.
                    if (!adsHelper.showInterstitial(mainActivity, mainActivity.onboardingTask, new AppCallbacks(0, this))) {
                        mainActivity.serviceBinder.getTransportControls().a.skipToNext();
                    }
                    return;
                } catch (Exception e) {
                    AppLog.instance.logError("p next", e);
                    return;
                }
            case 1:
                try {
                    AdsHelper adsHelper = Services.getAdsHelper();
                    // Same pattern as case 0, with AiRequestHandler as the post-ad callback and
                    // skip to previous as the direct action.
                    if (!adsHelper.showInterstitial(mainActivity, mainActivity.onboardingTask, new AiRequestHandler(this))) {
                        mainActivity.serviceBinder.getTransportControls().a.skipToPrevious();
                    }
                    return;
                } catch (Exception e2) {
                    AppLog.instance.logError("p prev", e2);
                    return;
                }
            case 2:
                try {
                    mainActivity.serviceBinder.getTransportControls().a.fastForward();
                    return;
                } catch (Exception e3) {
                    AppLog.instance.logError("p fwd", e3);
                    return;
                }
            case 3:
                try {
                    mainActivity.serviceBinder.getTransportControls().a.rewind();
                    return;
                } catch (Exception e4) {
                    AppLog.instance.logError("p rew", e4);
                    return;
                }
            case 4:
                try {
                    // Reopens the path held by the PdfLoader singleton through the activity's
                    // normal path handling.
                    String navLink = PdfLoader.getInstance().getPath();
                    mainActivity.handlePath(navLink, true);
                    return;
                } catch (Exception e5) {
                    AppLog.instance.logException("navl", e5);
                    return;
                }
            case 5:
                try {
                    String link = PdfLoader.getInstance().getPath();
                    // Clipboard errors are logged under their own tag; errors from reading the
                    // path fall to the outer catch.
                    try {
                        ClipboardManager clipboard = (ClipboardManager) mainActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
                        ResultPresenter.showMessage(mainActivity, mainActivity.getString(R.string.clip_success));
                        return;
                    } catch (Exception e) {
                        AppLog.instance.logError("cpylnk", e);
                        return;
                    }
                } catch (Exception e6) {
                    AppLog.instance.logException("navl", e6);
                    return;
                }
            case 6:
                try {
                    // Clears the handler singleton's target before the wizard opens.
                    AiRequestHandler.getInstance().target = null;
                    MainActivity.openActivity(mainActivity, AIWizardActivity.class);
                    return;
                } catch (Exception e7) {
                    mainActivity.getApplicationContext();
                    AppLog.instance.logException("gowiz", e7);
                    return;
                }
            case 7:
                try {
                    ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Both an absent clip and one whose joined text is blank show the same
                    // empty-clipboard message.
                    if (clipboard.getPrimaryClip() != null && clipboard.hasPrimaryClip()) {
                        StringBuilder all = new StringBuilder();
                        int itemCount = clipboard.getPrimaryClip().getItemCount();
                        // Clip items are joined by single spaces, then trimmed. An item with no
                        // text adds nothing.
                        for (int i = 0; i < itemCount; i++) {
                            CharSequence itemText = clipboard.getPrimaryClip().getItemAt(i).getText();
                            if (itemText != null) {
                                all.append(itemText);
                            }
                            all.append(" ");
                        }
                        String text = all.toString().trim();
                        if (text.isEmpty()) {
                            Toast.makeText(mainActivity, R.string.sel_empty_clip, Toast.LENGTH_LONG).show();
                        } else {
                            mainActivity.handlePath(text, true);
                        }
                    } else {
                        Toast.makeText(mainActivity, R.string.sel_empty_clip, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e8) {
                    AppLog.instance.logError("add from clip", e8);
                }
                // Selection mode is left whether or not the clipboard read succeeded.
                if (mainActivity.inSelectionMode) {
                    mainActivity.hideActions();
                    return;
                }
                return;
            case 8:
                try {
                    Intent intent = new Intent(mainActivity, TextEditorActivity.class);
                    mainActivity.editorLauncher.launch(intent);
                } catch (Exception e9) {
                    AppLog.instance.logException("oped", e9);
                }
                // Selection mode is left even when the editor fails to launch.
                if (mainActivity.inSelectionMode) {
                    mainActivity.hideActions();
                    return;
                }
                return;
            case 9:
                try {
                    mainActivity.openDocumentPicker();
                    // Unlike cases 7 and 8, selection mode is left only if the picker opened
                    // without throwing.
                    if (mainActivity.inSelectionMode) {
                        mainActivity.hideActions();
                        return;
                    }
                    return;
                } catch (Exception e10) {
                    AppLog.instance.logError("show file open", e10);
                    return;
                }
            case 10:
                ConsentHelper.showPrivacyOptions(mainActivity);
                return;
            case 11:
                // Toggles selection mode: entering it shows the secondary buttons and labels and
                // hides the list, and a second click calls hideActions. If a step throws partway,
                // inSelectionMode stays false and the views are left half changed.
                if (!mainActivity.inSelectionMode) {
                    try {
                        mainActivity.findViewById(R.id.empty_list_text).setVisibility(View.GONE);
                    } catch (Exception e11) {
                        AppLog.instance.logException("hsp", e11);
                    }
                    try {
                        mainActivity.extendedFab.setBehaviorState(3);
                        mainActivity.importFab.setShown(true);
                        mainActivity.exportFabLabel.setShown(true);
                        mainActivity.exportFab.setShown(true);
                        mainActivity.addFab.setShown(true);
                        mainActivity.addFabContainer.setVisibility(View.VISIBLE);
                        mainActivity.removeFabLabel.setVisibility(View.VISIBLE);
                        mainActivity.importFabLabel.setVisibility(View.VISIBLE);
                        mainActivity.addFabLabel.setVisibility(View.VISIBLE);
                        mainActivity.recyclerView.setVisibility(View.INVISIBLE);
                        mainActivity.findViewById(R.id.fab_add_main).setVisibility(View.GONE);
                        mainActivity.inSelectionMode = true;
                        return;
                    } catch (Exception e12) {
                        AppLog.instance.logError("showactions", e12);
                        return;
                    }
                } else {
                    mainActivity.hideActions();
                    return;
                }
            case 12:
                try {
                    // Selection mode is closed before play starts. The post-ad callback is a
                    // Dispatcher with code 27 wrapping this listener.
                    if (mainActivity.inSelectionMode) {
                        mainActivity.hideActions();
                    }
                    AdsHelper adsHelper = Services.getAdsHelper();
                    if (!adsHelper.showInterstitial(mainActivity, mainActivity.onboardingTask, new Dispatcher(27, this))) {
                        mainActivity.serviceBinder.getTransportControls().a.play();
                    }
                    return;
                } catch (Exception e13) {
                    AppLog.instance.logError("p play", e13);
                    return;
                }
            case 13:
                try {
                    mainActivity.serviceBinder.getTransportControls().a.stop();
                    // After stopping, the empty-state view is refreshed with an empty string.
                    MainActivity.updateEmptyState(mainActivity, "");
                    return;
                } catch (Exception e14) {
                    AppLog.instance.logError("p stop", e14);
                    return;
                }
            default:
                try {
                    mainActivity.serviceBinder.getTransportControls().a.pause();
                    return;
                } catch (Exception e15) {
                    AppLog.instance.logError("p pause", e15);
                    return;
                }
        }
    }
}
