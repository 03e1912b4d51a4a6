/*
 * Multi-purpose callback object that implements many listener interfaces at once. Each instance
 * holds a kind code and a target, and each interface method casts target to the one type it needs,
 * such as a paywall activity, a string builder, a scroll helper, a reader service or a settings
 * object. The kind code changes behavior only in the two menu methods: 5 means the target is an
 * ActionMenuView, and any other value means a Toolbar. A method must therefore be called only on
 * an instance whose target has the matching type, or the cast throws. The class also caches speech
 * settings: getSettings reads them from preferences into target once, and saveSettings writes them
 * back and replaces the cached object.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.x_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.I4_2;
import com.google.android.gms.internal.ads.If;
import com.google.android.gms.internal.ads.J4_2;
import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.Sa;
import com.google.android.gms.internal.ads.aA;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.PaywallActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ReaderService;
import com.jaldario.ap.vreader.TextFilterActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import adconfig.AdConfig;
import adlog.AdLogger;
import app.ai.AiRequestHandler;
import billing.BillingResult;
import dialog.MenuDialogHolder;
import dispatch.Dispatcher;
import dom.CDataNode;
import dom.Element;
import dom.Node;
import dom.TextNode;
import events.EventSink;
import expand.MenuExpander;
import app.core.ObjectHolder;
import layout.LayoutCallback;
import app.recycler.ScrollLayoutHelper;
import recycling.RecyclerLayoutParams;
import media.MediaHolder;
import menu.MenuBuilder;
import menu.MenuCallback;
import overlay.OverlayListener;
import app.dialog.ResultPresenter;
import app.speech.EngineCallback;
import app.speech.SpeechController;
import status.StatusListener;
import text.TextAppender;
import toolbar.ActionPresenter;
import toolbar.ActionProvider;
import toolbar.MenuHolder;
import traversal.TextVisitor;
import wrap.ScaleTypeWrapper;

public final class AppCallbacks implements EventSink, TextVisitor, EngineCallback, PhraseSink, MenuCallback, StatusListener, LayoutCallback, I4_2, adcallbacks.AdDismissListener {
    /**
     * Selects the branch in handleMenuItem and collapseMenu. The constructors below fix it to 16,
     * 15 or 12, getInstance uses 3, and the other constructors take it from the caller.
     */
    public final int kind;

    /**
     * Typed per use: each method casts it to the class it expects. getSettings and saveSettings
     * also treat it as the settings cache, where null means not loaded yet.
     */
    public Object target;

    public static boolean initialized;

    public static AppCallbacks instance;

    public AppCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Created on first call with kind 3 and a null target, so the first getSettings call on it
     * loads from preferences.
     */
    public static AppCallbacks getInstance() {
        if (null == instance) {
            instance = new AppCallbacks(3);
        }
        return instance;
    }

    public AppCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the group's overlay rather than the group itself.
     */
    public AppCallbacks(ViewGroup group) {
        this.kind = 16;
        target = group.getOverlay();
    }

    /**
     * The button argument is not kept; only the click listener becomes the target, which
     * hideActions later reads the activity from.
     */
    public AppCallbacks(FloatingActionButton floatingActionButton, SupportClickListener onClickListener) {
        this.kind = 15;
        target = onClickListener;
    }

    public AppCallbacks(OverlayListener overlayListener) {
        this.kind = 12;
        // requireNonNull makes a null listener fail here, at construction, instead of later inside
        // onOverlayEvent.
        target = Objects.requireNonNull(overlayListener);
    }

    @Override
    public void a(J4_2 event) {
        ((If) target).b(event);
    }

    @Override
    public void scheduleOffers() {
        // Offers and subscriptions are requested separately, each with its own OffersLoader
        // wrapping this instance. If the first request throws, the second is skipped and only the
        // log entry remains.
        PaywallActivity paywallActivity = (PaywallActivity) this.target;
        try {
            paywallActivity.billingClient.loadOffers(paywallActivity.getApplicationContext(), new OffersLoader(this));
            paywallActivity.billingClient.loadSubscriptions(paywallActivity.getApplicationContext(), new OffersLoader(this));
        } catch (Exception e) {
            paywallActivity.getApplicationContext();
            AppLog.instance.logError("schedule offers", e);
        }
    }

    @Override
    public void appendSeparator(Node node, int depth) {
        // Only elements can add a separator. When the element is last, nextSibling is null and
        // fails both instanceof checks, so nothing is appended.
        if (node instanceof Element) {
            Element element = (Element) node;
            Node nextSibling = node.nextSibling();
            // A block element followed by text or an inline element is separated by a space.
            if (element.tag.block && ((nextSibling instanceof TextNode || ((nextSibling instanceof Element && !((Element) nextSibling).tag.formatAsBlock)) && !TextNode.endsWithSpace((StringBuilder) this.target)))) {
                ((StringBuilder) this.target).append(' ');
            }
        }
    }

    @Override
    public boolean handleMenuItem(MenuBuilder menuBuilder, MenuItem menuItem) {
        switch (this.kind) {
            default:
                return ((Toolbar) target).a0 != null && false;
            case 5:
                // Case 5 asks each entry of the toolbar's P_3.l list through a.p() and stops at
                // the first that returns true. Only if none does is the menu holder's dialog
                // listener asked, with id 0. Without a presenter the item counts as not handled.
                ActionPresenter actionPresenter = ((ActionMenuView) target).J;
                if (actionPresenter != null) {
                    Toolbar toolbar = (Toolbar) ((CallbackAdapter) actionPresenter).target;
                    Iterator<x_2> fragmentIterator = ((CopyOnWriteArrayList<x_2>) toolbar.P_3.l).iterator();
                    boolean handled = false;
                    while (fragmentIterator.hasNext()) {
                        if (fragmentIterator.next().a.p()) {
                            handled = true;
                            break;
                        }
                    }
                    if (!handled) {
                        MenuHolder menuHolder = toolbar.R;
                        if (menuHolder != null) {
                            handled = ((MenuDialogHolder) ((ObjectHolder) menuHolder).value).dialog.menuListener.onMenuItemSelected(0, menuItem);
                        }
                    }
                    return handled;
                }
                return false;
        }
    }

    @Override
    public void showOffers(BillingResult billingResult, List list) {
        // Hands the billing result and purchase list straight to the paywall's static handler.
        PaywallActivity.handlePurchaseUpdate((PaywallActivity) target, billingResult, list);
    }

    @Override
    public int getScrollRange() {
        ScrollLayoutHelper scrollLayoutHelper = (ScrollLayoutHelper) target;
        // Usable range is the extent minus the helper's padding total, for example 1000 minus 80
        // gives 920.
        return scrollLayoutHelper.extent - scrollLayoutHelper.getPaddingTotal();
    }

    @Override
    public void showError(int errorType, String message, String detail) {
        // The detail string is always logged. A dialog is shown only when message is non-null and
        // non-empty; otherwise the call ends silently.
        AppLog.instance.logFlag(detail, true);
        PaywallActivity activity = (PaywallActivity) target;
        try {
            if (message != null && !message.isEmpty()) {
                ResultPresenter.showErrorDialog(activity, message);
                return;
            }
        } catch (Exception e) {
            AppLog.instance.logError("bShowErr", e);
            return;
        }
    }

    @Override
    public void onInitSuccess() {
        // Runs once the speech engine reports success. It installs a request handler and a
        // progress dispatcher on the reader's controller, both wired back to this instance.
        // onInitFailure does nothing, so on failure neither is set.
        ReaderService readerService = (ReaderService) this.target;
        SpeechController speechController = readerService.textReader;
        speechController.sessionHelper = new AiRequestHandler(this);
        speechController.progressTracker = new Dispatcher(28, this);
    }

    @Override
    public void skipNext() {
        // Used when this instance wraps a PlaybackClickListener. Any failure, including a missing
        // service binder, is ignored without logging.
        try {
            PlaybackClickListener playbackClickListener = (PlaybackClickListener) target;
            playbackClickListener.activity.serviceBinder.getTransportControls().a.skipToNext();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInitFailure() {
    }

    @Override
    public int getOffsetLeft(View view) {
        // The left bound includes the left margin, for example a view at 50 with margin 8 gives
        // 42.
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return ScrollLayoutHelper.getViewLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public void collapseMenu(MenuBuilder menuBuilder) {
        switch (this.kind) {
            default:
                Toolbar toolbar = (Toolbar) target;
                // In the default branch the toolbar's listeners are told through t() only when no
                // expanded action provider exists. The expander is then told in either case.
                ActionProvider actionProviderExpanded = toolbar.j.C;
                if ((actionProviderExpanded == null || !actionProviderExpanded.isExpanded())) {
                    Iterator<x_2> fragmentsIterator = ((CopyOnWriteArrayList<x_2>) toolbar.P_3.l).iterator();
                    while (fragmentsIterator.hasNext()) {
                        x_2 fragment = fragmentsIterator.next();
                        fragment.a.t();
                    }
                }
                MenuExpander expander = toolbar.a0;
                if (expander != null) {
                    expander.collapseMenu(menuBuilder);
                }
                return;
            case 5:
                // Case 5 forwards to the menu view's own callback when one is set.
                MenuCallback menuCallback = ((ActionMenuView) target).E;
                if (menuCallback != null) {
                    menuCallback.collapseMenu(menuBuilder);
                    return;
                }
                return;
        }
    }

    @Override
    public void appendText(Node node, int depth) {
        // Text nodes under an inline tag, and CDATA nodes, are appended verbatim. Other text goes
        // through TextAppender, which is told whether the builder already ends in whitespace so it
        // can avoid doubling it.
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String text = textNode.text();
            StringBuilder sb = (StringBuilder) target;
            if (Element.isInlineTag(textNode.tag) || (textNode instanceof CDataNode)) {
                sb.append(text);
                return;
            } else {
                TextAppender.append(text, (StringBuilder) target, TextNode.endsWithSpace((StringBuilder) target));
                return;
            }
        } else if (node instanceof Element) {
            Element element = (Element) node;
            StringBuilder sb = (StringBuilder) target;
            // A block element or br adds one space, but never at the very start and never after
            // existing whitespace. For example "Hello" followed by a p element becomes "Hello "
            // before the paragraph text.
            if (sb.length() > 0 && (element.tag.block || element.isNamed("br")) && !TextNode.endsWithSpace((StringBuilder) target)) {
                ((StringBuilder) target).append(' ');
            }
        }
    }

    @Override
    public View getChildView(int position) {
        return ((ScrollLayoutHelper) target).getChildAt(position);
    }

    @Override
    public void addPhrase(String phrase) {
        try {
            // Null or empty input is ignored. A phrase made only of spaces passes this check and
            // is stored as an empty string after trim.
            if (phrase != null && !phrase.isEmpty()) {
                final String trimmed = phrase.trim();
                SkipSettings skipSettings = SkipSettings.getInstance();
                TextFilterActivity filterActivity = ((FilterAddClickListener) target).activity;
                // Load, add and save happen under the SkipSettings singleton's lock, so other code
                // locking the same object sees either the old list or the new one. The activity's
                // list is then reloaded outside the lock.
                synchronized (skipSettings) {
                    ((LinkedList<String>) skipSettings.loadSettings(filterActivity).l).add(trimmed);
                    skipSettings.saveSettings(filterActivity, skipSettings.settings);
                }
                TextFilterActivity activity = ((FilterAddClickListener) target).activity;
                activity.loadPhrases();
            }
        } catch (Exception e) {
            AppLog.instance.logError("addphrase", e);
        }
    }

    @Override
    public int getItemCount() {
        return ((ScrollLayoutHelper) target).getStartPadding();
    }

    @Override
    public int getOffsetRight(View view) {
        // The right bound includes the right margin, for example a view ending at 200 with margin
        // 8 gives 208.
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return ScrollLayoutHelper.getViewRight(view) + layoutParams.rightMargin;
    }

    /**
     * While target is null, defaults are merged with stored preferences once and cached in target.
     * Later calls return that same object until saveSettings replaces it. The keys here must match
     * those in saveSettings, or saved values would never be read back.
     */
    public synchronized SpeechSettings getSettings(Context context) {
        if (null == this.target) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SpeechSettings settings = new SpeechSettings();
            settings.nightMode = 2;
            this.target = settings;

            ((SpeechSettings) this.target).useDefaultEngine = sp.getBoolean("configuration.bubble.1", true);
            ((SpeechSettings) this.target).loopToStart = sp.getBoolean("configuration.read.loop.1", false);
            ((SpeechSettings) this.target).reloadWebPages = sp.getBoolean("configuration.read.web.refresh", false);
            ((SpeechSettings) this.target).keepScreenOn = sp.getBoolean("configuration.screen.on.1", false);

            settings = (SpeechSettings) this.target;
            // A missing theme key falls back to 2, the same value set at construction above.
            int darkTheme = sp.getInt("configuration.theme.dark.2", 2);
            settings.nightMode = darkTheme;

            ((SpeechSettings) this.target).openAiKey = sp.getString("configuration.ai.openai.api", null);
            ((SpeechSettings) this.target).geminiModel = sp.getString("configuration.ai.gemini.model", "gemini-flash-latest");
            ((SpeechSettings) this.target).geminiMaxTokens = sp.getInt("configuration.ai.gemini.tokens.max", 32000);

            ((SpeechSettings) this.target).openAiModel = sp.getString("configuration.ai.openai.model", "gpt-4o");
            ((SpeechSettings) this.target).openAiMaxTokens = sp.getInt("configuration.ai.openai.tokens.max", 32000);
        }
        return (SpeechSettings) this.target;
    }

    /**
     * Restores the normal list view and leaves selection mode. If any step throws, the remaining
     * views keep their state and inSelectionMode may stay true.
     */
    public void hideActions() {
        MainActivity activity = ((SupportClickListener) target).activity;
        try {
            activity.removeFabLabel.setVisibility(View.GONE);
            activity.importFabLabel.setVisibility(View.GONE);
            activity.addFabContainer.setVisibility(View.GONE);
            activity.addFabLabel.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.fab_add_main).setVisibility(View.VISIBLE);
            activity.inSelectionMode = false;
        } catch (Exception e) {
            AppLog.instance.logError("onhideactions", e);
        }
    }

    public void removeChild(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // When no child exists at the index, only removeViewAt runs.
        View view = recyclerView.getChildAt(index);
        if (null != view) {
            recyclerView.o(view);
            view.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * apply() writes asynchronously. Replacing target afterwards makes the next getSettings call
     * return this object without rereading preferences.
     */
    public synchronized void saveSettings(SpeechSettings speechSettings, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("configuration.read.loop.1", speechSettings.loopToStart);
        editor.putBoolean("configuration.bubble.1", speechSettings.useDefaultEngine);
        editor.putBoolean("configuration.read.web.refresh", speechSettings.reloadWebPages);
        editor.putBoolean("configuration.screen.on.1", speechSettings.keepScreenOn);
        editor.putInt("configuration.theme.dark.2", speechSettings.nightMode);
        editor.putString("configuration.ai.openai.api", speechSettings.openAiKey);
        editor.putString("configuration.ai.gemini.model", speechSettings.geminiModel);
        editor.putInt("configuration.ai.gemini.tokens.max", speechSettings.geminiMaxTokens);
        editor.putString("configuration.ai.openai.model", speechSettings.openAiModel);
        editor.putInt("configuration.ai.openai.tokens.max", speechSettings.openAiMaxTokens);
        editor.apply();
        target = speechSettings;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Returns quietly when there is no delegate or no scale type. A RemoteException from the
        // delegate is logged, not rethrown.
        MediaHolder mediaHolder = (MediaHolder) target;
        Sa delegate = mediaHolder.delegate;
        if (delegate == null) {
            return;
        }
        if (scaleType == null) {
            return;
        }
        try {
            delegate.k2(new ScaleTypeWrapper(scaleType));
        } catch (RemoteException e) {
            AdLogger.logError("Unable to call setMediaViewImageScaleType on delegate", e);
        }
    }

    public void onOverlayEvent(aA eventListener) {
        // The click URL is stored only when it is non-empty and the config flag J9.Jc is false.
        OverlayListener listener = (OverlayListener) this.target;
        String eventUrl = eventListener.b;
        if (!TextUtils.isEmpty(eventUrl) && !((Boolean) AdConfig.instance.settings.get(J9.Jc)).booleanValue()) {
            listener.clickUrl = eventUrl;
        }
        int ev = eventListener.a;
        // These three codes are reported as a failed open, with the code as text under "error",
        // and end the call early. One code clears the URL, overlay and open flag. Three others
        // report close, opened and clicked. Any other code is ignored.
        if (ev == 8161 || ev == 8162 || ev == 8160) {
            HashMap<String, String> map = new HashMap<>();
            map.put("error", String.valueOf(ev));
            listener.report("onLMDOverlayFailedToOpen", map);
            return;
        }
        if (ev == 8157) {
            listener.clickUrl = null;
            listener.overlay = null;
            listener.overlayOpen = false;
        } else if (ev == 8155) {
            listener.report("onLMDOverlayClose", new HashMap<>());
        } else if (8152 == ev) {
            listener.report("onLMDOverlayOpened", new HashMap<>());
        } else {
            if (8153 == ev) {
                listener.report("onLMDOverlayClicked", new HashMap<>());
            }
        }
    }
}
