/*
 * Packs many unrelated roles into one class: an int type plus two untyped slots, primary and
 * secondary, which each constructor fills for one role and each method casts back to that role's
 * types, so a method called on a holder built for another role can throw. Roles include
 * EPUB-to-text extraction with bookmarks, billing event logging, consent request assembly,
 * transport backend lookup, action mode callbacks and ConstraintSet parsing. Some state persists
 * in the slots: parseStream shares fresh slots with the recursive appendHtmlLines, getBackend
 * caches its map in secondary, and the count-logging methods replace primary with an updated
 * context that later log calls reuse.
 */
package app.dispatch2;

import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;

import apierrors.ApiException;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.session.B_2;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.fragment.app.E_2;
import androidx.fragment.app.O_2;
import androidx.lifecycle.y_2;
import androidx.work.impl.WorkDatabase_Impl;

import app.ads.AdsHelper;
import app.ads.ApiOptions;
import app.ads.Availability;
import app.callback.AppLog;
import supply.DispatchRunnable;
import app.dispatch.ResultRunnable;
import app.rss.RssFeedSource;
import app.speech.EngineCallback;
import app.speech.SpeechController;
import collection.AppDatabase;
import app.vreader.tasks.Task;
import app.vreader.tasks.TaskConsumer;
import app.vreader.tasks.Dispatchers;
import app.vreader.tasks.TaskListenerDispatcher;
import app.vreader.tasks.TaskSource;

import appcompat.CompatActivity;
import appcompat.FadeListener;

import billing.BillingResult;
import billing.FlowParams;
import billing.ProductParams;
import billing.PurchasesListener;
import V0.k_2;
import V0.j_2;

import callbacks.ErrorRunnable;

import cancel.CancelListener;

import codec.Chunk;
import codec.ChunkList;
import codec.DeviceInfo;
import codec.Header;
import codec.Sections;
import codec.Span;

import collection.SimpleMap;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.aP;
import com.google.android.gms.internal.play_billing.Y0_2;
import com.google.android.gms.internal.play_billing.Z0_2;
import com.google.android.gms.internal.play_billing.b1_2;
import com.google.android.gms.internal.play_billing.e1_2;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.i1_2;
import com.google.android.gms.internal.play_billing.m1;
import com.google.android.gms.internal.play_billing.o1_2;
import com.google.android.gms.internal.play_billing.p0_2;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.gms.internal.play_billing.q1_2;
import com.google.android.gms.internal.play_billing.t1_2;
import com.google.android.gms.internal.play_billing.u1_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

import common.ParamHolder;

import consent.AppInfo;
import consent.ConsentException;
import consent.CutoutRect;
import consent.DebugFlag;
import consent.DeviceUtils;
import consent.StoredValues;

import constraint.Constraint;
import constraint.ConstraintSet;
import constraint.CustomAttribute;

import app.content.ContentRequest;

import cutout.CutoutHelper;

import destinations.CctDestination;

import dispatch.MainDispatcher;

import doc.DocumentFile;

import epub.Book;
import epub.TocReference;

import epubreader.EpubReader;

import events.Encoding;

import executors.DefaultExecutor;

import fontrequest.FontResult;

import futures.SettableFuture;

import inject.Provider;

import listeners.SourceRegistry;

import logging.TransportLogger;

import menu.MenuBuilder;
import menu.MenuWrapper;

import operation.Failure;
import operation.Operation;
import operation.Success;

import playback.PlayCallback;

import profileinstaller.ProfileInstallerHelper;

import providers.LazyProvider;

import events.EventSink;
import status.StatusListener;

import queue.EventQueue;

import ranges.ByteRange;

import app.model.book.Bookmark;

import registry.CallRegistry;

import requests.ConsentRequest;
import requests.InsertAdapter;

import room.RoomDatabase;
import room.RoomQuery;

import scheduling.EventScheduler;
import scheduling.SchedulerConfig;
import scheduling.SchemaManager;

import state.OperationState;

import store.EventStore;

import supply.TaskSupplier;

import transport.TransportContext;
import transport.TransportRuntime;

import viewcompat.InsetsHelper;
import viewcompat.ViewAnimator;
import viewcompat.ViewHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Only accept branches on type, and only getBackend checks whether a slot is null before use;
 * every other method trusts that the holder came from the constructor for its role and casts the
 * slots without checking their types.
 */
public final class TypedHolder
implements Provider,
Operation,
TaskConsumer,
PurchasesListener,
CancelListener,
TaskSupplier,
EngineCallback,
RssFeedSource {
    // Selects which role this holder plays; primary and secondary depend on it.
    public final int type;
    /**
     * The main object of the role. parseStream swaps in a fresh StringBuilder, and
     * logEventWithCount and logEventWithCountAndFlag swap in a rebuilt context, so for those roles
     * the value changes after construction.
     */
    public Object primary;
    /**
     * The companion object of the role. getBackend fills it lazily when it is null, and
     * parseStream swaps in a fresh bookmark list on each call.
     */
    public Object secondary;

    /**
     * Type 16 keeps only the context in primary and leaves secondary null, the state getBackend
     * expects before its first lookup. Any other type pairs a new ApiClient built with
     * ApiOptions.NONE with the shared static TransportFactory.
     */
    public TypedHolder(Context context, int type) {
        this.type = type;
        switch (type) {
            case 16: {
                this.secondary = null;
                this.primary = context;
                break;
            }
            default: {
                ApiOptions apiOptions = ApiOptions.NONE;
                this.primary = new ApiClient(context, apiOptions);
                TransportFactory factory;
                // Locking on the class makes the null check and the creation one step, so
                // concurrent constructors end up with the same instance; it is built from the
                // application context, not from the context passed in.
                synchronized (TransportFactory.class) {
                    if (TransportFactory.instance == null) {
                        TransportFactory.instance = new TransportFactory(context.getApplicationContext());
                    }
                    factory = TransportFactory.instance;
                }
                this.secondary = factory;
                break;
            }
        }
    }

    /**
     * Type 12 for billing logging: primary holds the i1_2 passed in, which the log methods hand to
     * each message builder, and secondary holds a TransportLogger that sends the built messages.
     */
    public TypedHolder(Context context, i1_2 billingContext) {
        this.type = 12;
        // Created before the try so the holder still gets a logger, only a disabled one, when
        // setup throws.
        TransportLogger logger = new TransportLogger(0);
        try {
            TransportRuntime.initialize(context);
            TransportFactory factory = TransportRuntime.getInstance().newFactory(CctDestination.INSTANCE);
            Encoding encoding = new Encoding("proto");
            ProfileInstallerHelper profileInstallerHelper = new ProfileInstallerHelper(7);
            // The CCT factory must list the proto encoding; if it does not, the exception thrown
            // here lands in the catch below like any other setup error.
            Set set = (Set)factory.encodings;
            if (!set.contains(encoding)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, set));
            }
            logger.transport = new B_2((TransportContext)factory.transportContext, encoding, profileInstallerHelper, (TransportRuntime)factory.runtime);
        }
        catch (Throwable throwable) {
            // Any failure during setup, including a runtime that cannot initialize, marks the
            // logger disabled instead of failing construction.
            logger.disabled = true;
        }
        this.secondary = logger;
        this.primary = billingContext;
    }

    /**
     * Type 19: primary starts as an empty CopyOnWriteArrayList walked by the dispatch methods, and
     * secondary holds the E_2 whose v field those methods read as a parent fragment.
     */
    public TypedHolder(E_2 fragmentManager) {
        this.type = 19;
        this.primary = new CopyOnWriteArrayList();
        this.secondary = fragmentManager;
    }

    /**
     * Type 21: primary is section 3 of the document, and secondary is a chunk list over table
     * entry 11 only when both have content; otherwise secondary stays null and getSubrange returns
     * null for every index.
     */
    public TypedHolder(DocumentFile document) {
        this.type = 21;
        this.primary = document.section(3);
        Header header = document.header;
        // Either a zero size for section 3 or a zero length for entry 11 leaves secondary null.
        if (header.size(3) != 0 && header.table.length(11) != 0) {
            this.secondary = new ChunkList(header.table.offset(11), header.table.length(11), 0, document.data);
        }
    }

    /**
     * General form for roles whose callers build the slot objects themselves; the values are
     * stored as given, with no checks.
     */
    public TypedHolder(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * marker only selects this overload; the argument order is secondary before primary, the
     * reverse of the three-argument constructor.
     */
    public TypedHolder(Object secondary, Object primary, int type, boolean marker) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Both branches keep the database in primary and differ only in the InsertAdapter kind: type
     * 10 gets kind 3, any other type kind 0. findDependentWorkIds queries this database.
     */
    public TypedHolder(WorkDatabase_Impl database, int type) {
        this.type = type;
        switch (type) {
            default: {
                this.primary = database;
                this.secondary = new InsertAdapter(database, 0);
                break;
            }
            // Listed after default, but switch matching is by label, so type 10 still lands here
            // and then leaves the switch at its end.
            case 10: {
                this.primary = database;
                this.secondary = new InsertAdapter(database, 3);
            }
        }
    }

    /**
     * marker only selects this overload; both slots stay null until a caller assigns them.
     */
    public TypedHolder(char marker, int type) {
        this.type = type;
    }

    /**
     * Type 20 with no backing data: primary is an empty ChunkList(2), and secondary holds a single
     * chunk wrapping an empty byte array.
     */
    public TypedHolder(int n) {
        this.type = 20;
        this.primary = new ChunkList(2);
        ChunkList chunkList = new ChunkList(0);
        this.secondary = chunkList;
        Chunk chunk = new Chunk(0, new byte[0], 1);
        chunkList.chunks.add(chunk);
        // count is kept in step with the chunks list by hand; adding a chunk without this
        // increment would leave the list reporting zero entries.
        ++chunkList.count;
    }

    /**
     * marker only selects this overload. For type 5 the maps hold weak keys, and notifyListeners
     * snapshots each one under its own lock.
     */
    public TypedHolder(int type, byte marker) {
        this.type = type;
        switch (type) {
            case 5: {
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            }
            // Type 7 starts with an empty SparseIntArray and the default Availability.
            case 7: {
                Availability availability = Availability.DEFAULT;
                this.primary = new SparseIntArray();
                this.secondary = availability;
                break;
            }
            // Type 13 sets only primary; secondary stays null.
            case 13: {
                this.primary = new PlayCallback('\0', 7);
                break;
            }
            // Every other type tracks an operation. setState is called last because it reads both
            // slots, and IN_PROGRESS leaves the future pending.
            default: {
                this.primary = new y_2();
                this.secondary = new SettableFuture();
                this.setState(Operation.IN_PROGRESS);
            }
        }
    }

    /**
     * Two stops spread over 0..1: start at 0 and end at 1.
     */
    public TypedHolder(int start, int end) {
        this.type = 2;
        this.primary = new int[]{start, end};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three evenly spaced stops: start at 0, center at 0.5, end at 1.
     */
    public TypedHolder(int start, int center, int end) {
        this.type = 2;
        this.primary = new int[]{start, center, end};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Type 20 read from a document: primary and secondary cover the key and value sections that
     * Sections maps from n, each falling back to an empty list when its table entry has a zero
     * offset or length.
     */
    public TypedHolder(int n, Header header, byte[] data) {
        this.type = 20;
        this.primary = new ChunkList(2);
        this.secondary = new ChunkList(0);
        int offset = header.table.offset(Sections.keySection(n));
        int length = header.table.length(Sections.keySection(n));
        if (offset != 0 && length != 0) {
            this.primary = new ChunkList(offset, length, 2, data);
        }
        offset = header.table.offset(Sections.valueSection(n));
        // valueSection(n) on the right is evaluated with the old n before the assignment, so
        // reusing n for the length does not change which section is read.
        n = header.table.length(Sections.valueSection(n));
        if (offset != 0 && n != 0) {
            this.secondary = new ChunkList(offset, n, 0, data);
        }
    }

    /**
     * positions needs at least as many entries as values, and neither may hold null. Otherwise
     * indexing or unboxing throws.
     */
    public TypedHolder(ArrayList values, ArrayList positions) {
        this.type = 2;
        int count = values.size();
        this.primary = new int[count];
        this.secondary = new float[count];
        // Entries are unboxed in order, so values[i] and positions[i] together form stop i.
        for (int i = 0; i < count; ++i) {
            ((int[])this.primary)[i] = (Integer)values.get(i);
            ((float[])this.secondary)[i] = (Float)positions.get(i);
        }
    }

    /**
     * The task is not read; removal is keyed on the TaskSource in secondary and happens while
     * holding the CallRegistry's lock.
     */
    private final void removeCallback(Task task) {
        CallRegistry registry = (CallRegistry)this.primary;
        TaskSource source = (TaskSource)this.secondary;
        synchronized (registry.lock) {
            registry.sources.remove(source);
            return;
        }
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals the argument,
     * as strings in cursor order.
     */
    public ArrayList findDependentWorkIds(String prerequisiteId) {
        RoomQuery query = RoomQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        // A null id binds SQL NULL, and prerequisite_id = NULL matches no row, so the result is
        // then an empty list.
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(prerequisiteId, 1);
        }
        RoomDatabase database = (WorkDatabase_Impl)this.primary;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Sized from the row count up front so the list does not grow while rows are read.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up vreader_pro_subscription in the HashMap in secondary and returns its first offer
     * tagged pro-plan-month. Returns null when the product is absent, has no offer list, or no
     * offer carries the tag.
     */
    public j_2 getMonthlyProPlan() {
        k_2 skuItem = (k_2)((HashMap)this.secondary).get("vreader_pro_subscription");
        if (skuItem != null && skuItem.offerDetails != null) {
            Iterator iterator = skuItem.offerDetails.iterator();
            while (iterator.hasNext()) {
                j_2 offer = (j_2)iterator.next();
                // The tag must match exactly through contains; a tag with other casing or spacing
                // does not count.
                if (!offer.offerTags.contains("pro-plan-month")) continue;
                return offer;
            }
        }
        return null;
    }

    /**
     * Takes the span at index from the chunk list, clamps both ends to the parent range's length,
     * then shifts them by the parent's start. For example, parent 100..150 (length 50) and span 10..70 give
     * 110..150. Returns null for an empty or reversed span, or when there is no chunk list.
     */
    public ByteRange getSubrange(int index) {
        ChunkList chunkList = (ChunkList)this.secondary;
        if (chunkList != null) {
            Span span = chunkList.span(index);
            int start = span.start;
            int end = span.end;
            if (start != end && end >= start) {
                ByteRange range = (ByteRange)this.primary;
                int rangeEnd = range.end;
                int rangeStart = range.start;
                int length = rangeEnd - rangeStart;
                // Clamping both ends maps a span lying past the parent's length to an empty range
                // at the parent's end: span 60..80 on parent 100..150 (length 50) gives 150..150.
                int from = Math.min(start, length);
                int to = Math.min(span.end, length);
                return new ByteRange(from + rangeStart, rangeStart + to, range);
            }
        }
        return null;
    }

    /**
     * Same lookup as getMonthlyProPlan, matching the pro-plan-year tag instead.
     */
    public j_2 getYearlyProPlan() {
        k_2 skuItem = (k_2)((HashMap)this.secondary).get("vreader_pro_subscription");
        if (skuItem != null && skuItem.offerDetails != null) {
            Iterator iterator = skuItem.offerDetails.iterator();
            while (iterator.hasNext()) {
                j_2 offer = (j_2)iterator.next();
                if (!offer.offerTags.contains("pro-plan-year")) continue;
                return offer;
            }
        }
        return null;
    }

    /**
     * Walks the table of contents depth-first. Each entry appends its title, then its HTML lines
     * converted to plain text, then a blank line, then its children. depth grows by one per level.
     */
    public void appendHtmlLines(int depth, List entries) throws IOException {
        if (entries != null) {
            for (TocReference entry : (List<TocReference>)entries) {
                Bookmark bookmark = new Bookmark();
                // Taken before the title is appended, plus one: TextSplitter.findPage picks the last
                // page that starts before the offset, so the bookmark lands on the title's page.
                bookmark.charNum = ((StringBuilder)this.primary).length() + 1;
                bookmark.title = entry.title;
                ((ArrayList)this.secondary).add(bookmark);
                ((StringBuilder)this.primary).append(entry.title).append(" ");
                BufferedReader reader = null;
                try {
                    // getData supplies the entry's whole resource as bytes; the reader decodes
                    // them with the platform default charset, which is UTF-8 on Android.
                    ByteArrayInputStream stream = new ByteArrayInputStream(entry.resource.getData());
                    reader = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    // Each line goes through Html.fromHtml on its own, so markup is resolved per
                    // line and every input line ends with a newline in the text.
                    while ((line = reader.readLine()) != null) {
                        ((StringBuilder)this.primary).append(Html.fromHtml(line).toString()).append("\n");
                    }
                    ((StringBuilder)this.primary).append("\n");
                }
                catch (IOException iOException) {
                    // an unreadable entry contributes only its title
                }
                finally {
                    // An IOException from close is not caught here; it leaves the method and stops
                    // the walk for the remaining entries.
                    if (reader != null) {
                        reader.close();
                    }
                }
                // Children are walked right after their parent's text, giving document order:
                // parent, its children, then the next sibling.
                this.appendHtmlLines(depth + 1, entry.children);
            }
        }
    }

    /**
     * A resultCode of 0 posts a ResultRunnable carrying the value; any other code posts an
     * ErrorRunnable carrying that code. Both go through the Handler in secondary, so the callback
     * runs on that handler's thread rather than the caller's.
     */
    public void dispatchResult(FontResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler)this.secondary;
        DispatchRunnable callback = (DispatchRunnable)this.primary;
        if (resultCode == 0) {
            handler.post(new ResultRunnable(callback, 11, result.value));
            return;
        }
        handler.post(new ErrorRunnable(callback, resultCode, 2));
    }

    /**
     * Tears an action mode down: tells the wrapped ActionMode.Callback it was destroyed, stops a
     * pending popup show, fades the action mode view out, clears actionMode, then refreshes insets
     * and the back callback.
     */
    public void finishActionMode(SupportActionMode mode) {
        AppDatabase appDatabase = (AppDatabase)this.primary;
        ActionModeWrapper wrapper = appDatabase.wrapActionMode(mode);
        ((ActionMode.Callback)appDatabase.first).onDestroyActionMode(wrapper);
        g.y_2 delegate = (g.y_2)this.secondary;
        if (delegate.actionModePopup != null) {
            // Removing showActionModePopup from the decor view keeps an already posted show from
            // running after the mode has ended.
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            ViewAnimator previous = delegate.fadeAnimator;
            if (previous != null) {
                // Cancelling the previous fade first means only one animator drives the view's
                // alpha at a time.
                previous.cancel();
            }
            ViewAnimator animator = ViewHelper.animate(delegate.actionModeView);
            animator.alpha(0.0f);
            delegate.fadeAnimator = animator;
            animator.setListener(new FadeListener(2, this));
        }
        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        InsetsHelper.requestApplyInsets(subDecor);
        delegate.updateBackCallback();
    }

    /**
     * Refreshes insets, then asks the wrapped ActionMode.Callback to prepare and returns its
     * answer. The MenuWrapper for each MenuBuilder is cached in the SimpleMap held in
     * appDatabase.fourth, so repeated prepares for one builder hand the callback the same Menu
     * object.
     */
    public boolean prepareActionMode(SupportActionMode mode, MenuBuilder menuBuilder) {
        ViewGroup subDecor = ((g.y_2)this.secondary).subDecor;
        InsetsHelper.requestApplyInsets(subDecor);
        AppDatabase appDatabase = (AppDatabase)this.primary;
        ActionModeWrapper wrapper = appDatabase.wrapActionMode(mode);
        SimpleMap menus = (SimpleMap)appDatabase.fourth;
        Menu menu = (Menu)menus.get(menuBuilder);
        // The first call for a builder creates the wrapper with the context from
        // appDatabase.second and stores it; later calls find it in the map.
        if (menu == null) {
            menu = new MenuWrapper((Context)appDatabase.second, menuBuilder);
            menus.put(menuBuilder, menu);
        }
        return ((ActionMode.Callback)appDatabase.first).onPrepareActionMode(wrapper, menu);
    }

    /**
     * Copies each map under its own lock, then works on the copies, so no map lock is held while
     * sources are failed and changes made meanwhile do not affect this pass.
     */
    public void notifyListeners(boolean flag, Status status) {
        HashMap results;
        synchronized ((Map)this.primary) {
            results = new HashMap((Map)this.primary);
        }
        HashMap sources;
        // The copies hold strong references, so no weakly keyed source can be collected in the
        // middle of the pass.
        synchronized ((Map)this.secondary) {
            sources = new HashMap((Map)this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>)results.entrySet()) {
            if (flag || (Boolean)entry.getValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // With flag true every source is failed; with flag false only those whose map value is
        // true. Each gets its own new ApiException built from status.
        for (Map.Entry entry : (Set<Map.Entry>)sources.entrySet()) {
            if (!flag && !(Boolean)entry.getValue()) continue;
            ((TaskSource)entry.getKey()).setException(new ApiException(status));
        }
    }

    /**
     * Reads the id attribute of the current element, parses the ConstraintSet that follows it, and
     * stores the set in the SparseArray in secondary under that id.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int attributeCount = parser.getAttributeCount();
        for (int index = 0; index < attributeCount; ++index) {
            String attributeName = parser.getAttributeName(index);
            String attributeValue = parser.getAttributeValue(index);
            // Only the id attribute is used; an element without one stores nothing.
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) continue;
            int identifier;
            // A value with a slash is resolved by name, so @+id/main looks up the id resource main
            // in this package. A value without one goes to the numeric fallback, where x7 becomes
            // 7; non-numeric text there throws NumberFormatException, which is not caught.
            if (attributeValue.contains("/")) {
                // indexOf(47) finds the same slash tested above; everything after the first slash
                // is the resource name.
                String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                // A one-character value leaves nothing to parse, so only an error is logged and
                // identifier stays -1.
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                Constraint constraint = null;
                parsing:
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    if (eventType == 0) {
                        parser.getName();
                    } else if (eventType == 2) {
                        // Constraint, ConstraintOverride, Guideline and Barrier each open a new
                        // constraint; the other known tags fill the open one and throw when none
                        // is open. Unknown tags are skipped.
                        switch (parser.getName()) {
                            case "Constraint": {
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser), false);
                                break;
                            }
                            case "ConstraintOverride": {
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser), true);
                                break;
                            }
                            case "Guideline": {
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser), false);
                                constraint.layout.isGuideline = true;
                                break;
                            }
                            case "Barrier": {
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser), false);
                                constraint.layout.helperType = 1;
                                break;
                            }
                            case "PropertySet": {
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                break;
                            }
                            case "Transform": {
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                break;
                            }
                            case "Layout": {
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                break;
                            }
                            case "Motion": {
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                break;
                            }
                            case "CustomAttribute":
                            case "CustomMethod": {
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                CustomAttribute.parse(context, parser, constraint.customAttributes);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } else if (eventType == 3) {
                        // End tags are compared in lower case. Closing a constraint, override or
                        // guideline stores it by its viewId and clears it, so later property tags
                        // need a new opening tag.
                        switch (parser.getName().toLowerCase(Locale.ROOT)) {
                            case "constraintset": {
                                // Closing constraintset ends the scan and leaves the parser on
                                // that end tag.
                                break parsing;
                            }
                            case "constraint":
                            case "constraintoverride":
                            case "guideline": {
                                constraintSet.constraints.put(constraint.viewId, constraint);
                                constraint = null;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }
            }
            catch (XmlPullParserException xmlPullParserException) {
                Log.e("ConstraintSet", "Error parsing XML resource", xmlPullParserException);
            }
            catch (IOException iOException) {
                Log.e("ConstraintSet", "Error parsing XML resource", iOException);
            }
            ((SparseArray)this.secondary).put(identifier, constraintSet);
            // Stops after the id attribute, so later attributes are never read.
            break;
        }
    }

    /**
     * Under the lock held in liveData.a, records whether f still held the y_2.k marker and writes
     * the new state; only in that case is j posted to the main thread through MainDispatcher.
     * Success then completes the future in secondary with the state, Failure fails it with its
     * throwable, and any other state, such as IN_PROGRESS, leaves it pending.
     */
    public void setState(OperationState state) {
        y_2 liveData = (y_2)this.primary;
        Object lock = liveData.a;
        boolean pendingWasUnset;
        synchronized (lock) {
            pendingWasUnset = liveData.f == y_2.k;
            liveData.f = state;
        }
        if (pendingWasUnset) {
            MainDispatcher.getInstance().postToMain(liveData.j);
        }
        if (state instanceof Success) {
            ((SettableFuture)this.secondary).set((Success)state);
            return;
        }
        if (state instanceof Failure) {
            Failure failure = (Failure)state;
            ((SettableFuture)this.secondary).setException(failure.throwable);
        }
    }

    /**
     * Builds a pooled Message with the given what, arg1 set to 1, the bundle as data and messenger
     * as replyTo, then sends it through the Messenger in primary; a RemoteException from the send
     * reaches the caller.
     */
    public void sendMessage(int what, Bundle bundle, Messenger messenger) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = messenger;
        ((Messenger)this.primary).send(message);
    }

    /**
     * The returned task completes through a type 13 DispatchRunnable once the client's task
     * completes. dispatch runs the listener at once if that task had already finished,
     * since adding a listener afterwards would not fire it.
     */
    @Override
    public Task requestTask() {
        Task task = ((ApiClient)this.primary).requestTask();
        DispatchRunnable dispatchRunnable = new DispatchRunnable(13, this);
        DefaultExecutor executor = Dispatchers.poolExecutor;
        Task result = new Task();
        TaskListenerDispatcher taskListenerDispatcher = new TaskListenerDispatcher(executor, dispatchRunnable, result, 1);
        task.queue.i(taskListenerDispatcher);
        task.dispatch();
        return result;
    }

    /**
     * When secondary's v holds a fragment, the pause event is first sent, always with true, to the
     * object reached through parent.j().l, and only then is primary walked.
     */
    public void dispatchPause(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchPause(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for resume.
     */
    public void dispatchResume(boolean flag) {
        E_2 fragmentManager = (E_2)this.secondary;
        CompatActivity hostActivity = fragmentManager.t.q;
        androidx.fragment.app.Fragment parent = fragmentManager.v;
        if (parent != null) {
            parent.j().l.dispatchResume(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for start.
     */
    public void dispatchStart(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchStart(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public ContentRequest fromUri(Context context, Uri uri, String name) throws FileNotFoundException {
        // Opens the content URI through the ContentResolver; a FileNotFoundException from opening
        // reaches the caller as declared, and parseStream closes the stream once reading ends.
        return this.parseStream(context.getContentResolver().openInputStream(uri), name);
    }

    @Override
    public void cancelAnimator() {
        ((Animator)this.primary).end();
        if (E_2.F(2)) {
            Log.v("FragmentManager", "Animator from operation " + (O_2)this.secondary + " has been canceled.");
        }
    }

    @Override
    public Object get() {
        AdsHelper adsHelper = new AdsHelper(20);
        ParamHolder paramHolder = new ParamHolder(20);
        SchedulerConfig config = SchedulerConfig.DEFAULT;
        Object schemaManager = ((DispatchRunnable)this.primary).get();
        return new EventScheduler(adsHelper, paramHolder, config, (SchemaManager)schemaManager, (LazyProvider)this.secondary);
    }

    @Override
    public void accept(Task task) {
        // Type 8 uses a CallRegistry in primary, any other type a SourceRegistry; both remove the
        // TaskSource in secondary under the registry's lock.
        switch (this.type) {
            case 8: {
                this.removeCallback(task);
                return;
            }
            default: {
                SourceRegistry registry = (SourceRegistry)this.primary;
                TaskSource source = (TaskSource)this.secondary;
                synchronized (registry.lock) {
                    registry.sources.remove(source);
                    return;
                }
            }
        }
    }

    @Override
    public void onInitSuccess() {
        SpeechSettingsActivity activity = (SpeechSettingsActivity)this.secondary;
        try {
            // The languages the engine's voices offer, then the voices of the stored language.
            SpeechSettingsActivity.populateLanguages(activity);
            SpeechSettingsActivity.populateVoices(activity);
            SpeechController controller = activity.ttsEngine;
            controller.getClass();
            // Only the package name of each installed engine is compared; a null engine list
            // counts as not found.
            boolean googleEngineFound = false;
            try {
                List<TextToSpeech.EngineInfo> engines = controller.tts.getEngines();
                if (engines != null) {
                    Iterator<TextToSpeech.EngineInfo> iterator = engines.iterator();
                    while (iterator.hasNext()) {
                        if ("com.google.android.tts".equals(iterator.next().name)) {
                            googleEngineFound = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception exception) {
                // treated as if no Google engine were installed
            }
            // With the Google engine present the current voice is checked; otherwise a tip
            // runnable is posted to the UI thread, and a failure to post is logged under its own
            // label.
            if (googleEngineFound) {
                SpeechSettingsActivity.checkVoice(activity);
                return;
            }
            ProfileInstallerHelper helper = new ProfileInstallerHelper(21);
            try {
                activity.runOnUiThread(new app.vreader.tasks.DispatchRunnable(helper, activity, 10, false));
            }
            catch (Exception exception) {
                AppLog.instance.logError("engine tip start", exception);
            }
        }
        catch (Exception exception) {
            AppLog.instance.logError("spsetinit", exception);
        }
    }

    @Override
    public ContentRequest fromUrl(Context context, URL url) {
        try {
            return this.parseStream(url.openStream(), url.getFile());
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onInitFailure() {
        // Shows the View held in primary; any exception is logged instead of thrown.
        try {
            ((View)this.primary).setVisibility(View.VISIBLE);
            return;
        }
        catch (Exception exception) {
            AppLog.instance.logError("show err pan", exception);
            return;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for create.
     */
    public void dispatchCreate(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchCreate(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public ContentRequest fromString(Context context, String path) {
        try {
            String name = new File(path).getName();
            return this.parseStream(new FileInputStream(path), name);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same forwarding order as dispatchPause, for stop.
     */
    public void dispatchStop(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchStop(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for destroy.
     */
    public void dispatchDestroy(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchDestroy(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for saving state.
     */
    public void dispatchSaveState(boolean flag) {
        E_2 fragmentManager = (E_2)this.secondary;
        CompatActivity hostActivity = fragmentManager.t.q;
        androidx.fragment.app.Fragment parent = fragmentManager.v;
        if (parent != null) {
            parent.j().l.dispatchSaveState(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for restart.
     */
    public void dispatchRestart(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchRestart(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for post-resume.
     */
    public void dispatchPostResume(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchPostResume(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for pre-resume.
     */
    public void dispatchPreResume(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchPreResume(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for a configuration change.
     */
    public void dispatchConfigChanged(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchConfigChanged(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for low memory.
     */
    public void dispatchLowMemory(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchLowMemory(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for attach.
     */
    public void dispatchAttach(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchAttach(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding order as dispatchPause, for detach.
     */
    public void dispatchDetach(boolean flag) {
        androidx.fragment.app.Fragment parent = ((E_2)this.secondary).v;
        if (parent != null) {
            parent.j().l.dispatchDetach(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.primary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Maps backend names to CctBackendFactory classes declared in manifest metadata and
     * instantiates the one asked for. The map is built on the first call and cached in secondary,
     * even when empty, so later calls reuse it and do not see metadata changes.
     */
    public CctBackendFactory getBackend(String backendName) {
        if ((Map)this.secondary == null) {
            Context context = (Context)this.primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metaData = null;
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not
                    // be filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metaData = null;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.");
                metaData = null;
            }
            Map backends;
            if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap hashMap = new HashMap();
                // Keys look like backend: followed by a class name, with a comma-separated list of
                // names as value. For key backend:pkg.Cct and value "cct, cct2" the map gets cct
                // and cct2, each pointing to pkg.Cct. A name listed under two keys maps to
                // whichever key is visited last.
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // A limit of -1 keeps trailing empty pieces; they and blank names are
                        // dropped by the isEmpty check below.
                        String[] names = ((String)value).split(",", -1);
                        for (String name : names) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                // substring(8) drops the 8-character prefix backend: and keeps the
                                // class name.
                                hashMap.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            this.secondary = backends;
        }
        String className = (String)((Map)this.secondary).get(backendName);
        // An unknown name returns null without any reflection.
        if (className == null) {
            return null;
        }
        try {
            // The class needs a no-argument constructor; each reflection failure caught below is
            // logged and turns into null.
            return (CctBackendFactory)Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor(null).newInstance(null);
        }
        catch (ClassNotFoundException classNotFoundException) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", classNotFoundException);
            return null;
        }
        catch (IllegalAccessException illegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", illegalAccessException);
            return null;
        }
        catch (InstantiationException instantiationException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", instantiationException);
            return null;
        }
        catch (NoSuchMethodException noSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), noSuchMethodException);
            return null;
        }
        catch (InvocationTargetException invocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), invocationTargetException);
        }
        return null;
    }

    /**
     * A positive count in the EventQueue's stats lets the store in secondary supply the events;
     * zero or less returns an empty iterator without touching the store.
     */
    public Iterator getEventIterator() {
        EventQueue eventQueue = (EventQueue)this.primary;
        if (eventQueue.stats.count > 0) {
            return ((EventStore)this.secondary).events();
        }
        return Collections.EMPTY_LIST.iterator();
    }

    /**
     * Resets both slots, writes the book title and a space, walks the table of contents into them
     * through appendHtmlLines, and packs title, name, text and bookmarks into a ContentRequest.
     * Calls on one holder must not overlap, since the walk writes into the shared slots.
     */
    public ContentRequest parseStream(InputStream inputStream, String name) {
        try {
            try {
                this.secondary = new ArrayList();
                this.primary = new StringBuilder();
                Book book = EpubReader.readBook(inputStream);
                ((StringBuilder)this.primary).append(book.getTitle()).append(" ");
                this.appendHtmlLines(0, (ArrayList)book.tableOfContents.references);
                ((StringBuilder)this.primary).trimToSize();
                String title = book.getTitle();
                String text = ((StringBuilder)this.primary).toString();
                ArrayList bookmarks = (ArrayList)this.secondary;
                return new ContentRequest(title, name, text, bookmarks);
            }
            finally {
                // The stream is closed whether reading succeeds or fails; a failure while closing
                // replaces any earlier error.
                inputStream.close();
            }
        }
        catch (Throwable throwable) {
            // Every throwable, including an IOException from close, is rethrown unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Passes the context in primary, the purchase list and owner.n to aP.a, then hands result and
     * list to owner.o as an EventSink. On an exception it reports code -100 with the message
     * through owner.o as a StatusListener, and drops any error raised by that report.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        aP owner = (aP)this.secondary;
        try {
            aP.a(owner, (Context)this.primary, list, (app.core.ServiceLocator)owner.n);
            ((EventSink)owner.o).showOffers(billingResult, list);
            return;
        }
        catch (Exception exception) {
            try {
                ((StatusListener)owner.o).showError(-100, "", "onpurchasesupd " + exception.getMessage());
            }
            catch (Exception exception2) {}
            return;
        }
    }

    /**
     * n is applied through i1_2.p to a rebuilt copy of the primary context, and that copy replaces
     * primary, so later log calls keep it. The flag goes into a rebuilt copy of the event's o()
     * part. A nonzero timestamp is applied through i1_2.r to a further copy used only for this
     * message; 0 means primary is used as is.
     */
    public void logEventWithCountAndFlag(Z0_2 event, int n, long timestamp, boolean flag) {
        try {
            p0_2 countBuilder = (h1_2)((i1_2)this.primary).g();
            countBuilder.c();
            i1_2.p((i1_2)countBuilder.k, n);
            this.primary = (i1_2)countBuilder.a();
            p0_2 eventBuilder = (Y0_2)event.g();
            p0_2 flagBuilder = (m1)event.o().g();
            flagBuilder.c();
            o1_2.n((o1_2)flagBuilder.k, flag);
            eventBuilder.c();
            Z0_2.r((Z0_2)eventBuilder.k, (o1_2)flagBuilder.a());
            Z0_2 flaggedEvent = (Z0_2)eventBuilder.a();
            i1_2 logContext;
            if (timestamp == 0L) {
                logContext = (i1_2)this.primary;
            } else {
                p0_2 timeBuilder = (h1_2)((i1_2)this.primary).g();
                timeBuilder.c();
                i1_2.r((i1_2)timeBuilder.k, timestamp);
                logContext = (i1_2)timeBuilder.a();
            }
            this.logBillingResult(flaggedEvent, logContext);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Like logEventWithCountAndFlag without the flag step; the stored primary keeps n but never
     * the timestamp.
     */
    public void logEventWithCount(Z0_2 event, int n, long timestamp) {
        try {
            p0_2 countBuilder = (h1_2)((i1_2)this.primary).g();
            countBuilder.c();
            i1_2.p((i1_2)countBuilder.k, n);
            i1_2 logContext = (i1_2)countBuilder.a();
            this.primary = logContext;
            if (timestamp != 0L) {
                p0_2 timeBuilder = (h1_2)logContext.g();
                timeBuilder.c();
                i1_2.r((i1_2)timeBuilder.k, timestamp);
                logContext = (i1_2)timeBuilder.a();
            }
            this.logBillingResult(event, logContext);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Applies only the flag and the optional timestamp; primary is not replaced, so nothing
     * carries over to later calls.
     */
    public void logEventWithFlag(Z0_2 event, long timestamp, boolean flag) {
        try {
            p0_2 eventBuilder = (Y0_2)event.g();
            p0_2 flagBuilder = (m1)event.o().g();
            flagBuilder.c();
            o1_2.n((o1_2)flagBuilder.k, flag);
            eventBuilder.c();
            Z0_2.r((Z0_2)eventBuilder.k, (o1_2)flagBuilder.a());
            Z0_2 flaggedEvent = (Z0_2)eventBuilder.a();
            i1_2 logContext;
            if (timestamp == 0L) {
                logContext = (i1_2)this.primary;
            } else {
                p0_2 timeBuilder = (h1_2)((i1_2)this.primary).g();
                timeBuilder.c();
                i1_2.r((i1_2)timeBuilder.k, timestamp);
                logContext = (i1_2)timeBuilder.a();
            }
            this.logBillingResult(flaggedEvent, logContext);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Sends the event with the current primary context, unchanged.
     */
    public void logBillingEvent(Z0_2 object) {
        try {
            this.logBillingResult(object, (i1_2)this.primary);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Assembles the ConsentRequest from the Application in primary and the StoredValues in
     * secondary: app id from manifest metadata, debug flags, stored values, language, device,
     * screen with cutouts, and app identity. The ParamHolder argument is only checked for null
     * through getClass.
     */
    public ConsentRequest createConsentParams(Activity activity, ParamHolder object) {
        try {
            object.getClass();
            ArrayList arrayList = new ArrayList();
            Context application = (Application)this.primary;
            Context applicationContext = application.getApplicationContext();
            // The test-device list is empty, so n is 1 only on an emulator, and only then is
            // PREVIEWING_DEBUG_MESSAGES added below.
            int n = !DeviceUtils.isEmulator() && !arrayList.contains(DeviceUtils.deviceHash(applicationContext)) ? 0 : 1;
            ConsentRequest request = new ConsentRequest(0);
            request.storedValues = Collections.EMPTY_MAP;
            request.debugFlags = Collections.EMPTY_LIST;
            String appId;
            // TextUtils.isEmpty(null) is true, so the id is always read from the manifest
            // meta-data; a missing or empty value throws ConsentException with code 3, which
            // rethrow passes on.
            if (!TextUtils.isEmpty(null)) {
                appId = null;
            } else {
                BaseBundle metaData = null;
                try {
                    // Flag 128 requests meta-data; a missing package leaves metaData null, which
                    // leads to the exception below.
                    metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData;
                }
                catch (PackageManager.NameNotFoundException nameNotFoundException) {
                }
                if (metaData != null) {
                    appId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                } else {
                    appId = null;
                }
                if (TextUtils.isEmpty(appId)) {
                    throw new ConsentException("The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">", 3);
                }
            }
            request.appId = appId;
            List flags;
            if (n == 0) {
                flags = Collections.EMPTY_LIST;
            } else {
                ArrayList debugFlags = new ArrayList();
                flags = debugFlags;
                debugFlags.add(DebugFlag.PREVIEWING_DEBUG_MESSAGES);
            }
            request.debugFlags = flags;
            // Stored values, like the locale below, are read when the request is built, not when
            // the holder was made.
            request.storedValues = ((StoredValues)this.secondary).toMap();
            request.underAge = Boolean.FALSE;
            request.languageTag = Locale.getDefault().toLanguageTag();
            DeviceInfo deviceInfo = new DeviceInfo(6);
            deviceInfo.platform = 1;
            int sdkInt = Build.VERSION.SDK_INT;
            deviceInfo.apiLevel = sdkInt;
            deviceInfo.model = Build.MODEL;
            deviceInfo.platform = 2;
            request.deviceInfo = deviceInfo;
            Configuration configuration = application.getResources().getConfiguration();
            application.getResources().getConfiguration();
            AppDatabase screenInfo = new AppDatabase();
            List cutoutRects = Collections.EMPTY_LIST;
            screenInfo.fourth = cutoutRects;
            // Screen size comes in dp from the configuration, alongside the display density as a
            // double.
            screenInfo.first = configuration.screenWidthDp;
            screenInfo.second = configuration.screenHeightDp;
            screenInfo.third = (double)application.getResources().getDisplayMetrics().density;
            // Cutouts need API 28 and an activity whose decor view has insets with a cutout;
            // otherwise the empty list stays. Each non-null bounding rect is copied edge by edge.
            if (sdkInt >= 28) {
                Window window = activity == null ? null : activity.getWindow();
                View view = window == null ? null : window.getDecorView();
                WindowInsets windowInsets = view == null ? null : view.getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets == null ? null : windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    CutoutHelper.prepare(displayCutout);
                    ArrayList rects = new ArrayList();
                    cutoutRects = rects;
                    for (Rect rect : displayCutout.getBoundingRects()) {
                        if (rect != null) {
                            CutoutRect cutoutRect = new CutoutRect();
                            cutoutRect.left = rect.left;
                            cutoutRect.right = rect.right;
                            cutoutRect.top = rect.top;
                            cutoutRect.bottom = rect.bottom;
                            rects.add(cutoutRect);
                        }
                    }
                }
            }
            screenInfo.fourth = cutoutRects;
            request.screenInfo = screenInfo;
            PackageInfo packageInfo = null;
            try {
                // Without package info the version stays unset; package name and label are still
                // filled in.
                packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
            }
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = application.getPackageName();
            CharSequence applicationLabel = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
            appInfo.label = applicationLabel != null ? applicationLabel.toString() : null;
            if (packageInfo != null) {
                // API 28 and up reads the long version code, older releases the int versionCode.
                appInfo.version = Long.toString(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
            }
            request.appInfo = appInfo;
            request.adsHelper = new AdsHelper(11);
            return request;
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null object is ignored. The message goes out with the logContext given, not primary,
     * through the TransportLogger in secondary.
     */
    public void logBillingEventWithId(b1_2 object, i1_2 logContext) {
        if (object == null) {
            return;
        }
        try {
            p1_2 p1_22 = q1_2.t();
            p1_22.d(logContext);
            p1_22.c();
            q1_2.o((q1_2)p1_22.k, object);
            ((TransportLogger)this.secondary).log((q1_2)p1_22.a());
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * The shared sending step for the event methods above: a null event is ignored; otherwise one
     * message is built around it with logContext and handed to the TransportLogger. Failures go to
     * u_2.i under the BillingLogger tag instead of being thrown.
     */
    public void logBillingResult(Z0_2 object, i1_2 logContext) {
        if (object == null) {
            return;
        }
        try {
            p1_2 p1_22 = q1_2.t();
            p1_22.d(logContext);
            p1_22.c();
            q1_2.n((q1_2)p1_22.k, object);
            q1_2 message = (q1_2)p1_22.a();
            ((TransportLogger)this.secondary).log(message);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Ignores null; otherwise sends the object with the primary context.
     */
    public void logPurchaseConsume(u1_2 object) {
        if (object == null) {
            return;
        }
        try {
            p1_2 p1_22 = q1_2.t();
            p1_22.d((i1_2)this.primary);
            p1_22.c();
            q1_2.s((q1_2)p1_22.k, object);
            ((TransportLogger)this.secondary).log((q1_2)p1_22.a());
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Sends the acknowledgement with the primary context; errors are logged, not thrown.
     */
    public void logPurchaseAck(t1_2 acknowledgement) {
        try {
            TransportLogger logger = (TransportLogger)this.secondary;
            p1_2 p1_22 = q1_2.t();
            p1_22.d((i1_2)this.primary);
            p1_22.c();
            q1_2.r((q1_2)p1_22.k, acknowledgement);
            logger.log((q1_2)p1_22.a());
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Sends the object with the primary context; errors are logged, not thrown.
     */
    public void logPurchaseHistory(e1_2 object) {
        try {
            p1_2 p1_22 = q1_2.t();
            p1_22.d((i1_2)this.primary);
            p1_22.c();
            q1_2.p((q1_2)p1_22.k, object);
            q1_2 message = (q1_2)p1_22.a();
            ((TransportLogger)this.secondary).log(message);
            return;
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
    }

    /**
     * Builds FlowParams from the ProductParams list in primary. The list must be non-empty and
     * free of null entries, else IllegalArgumentException. hasPackageName is true when the first
     * product's JSON has a non-empty packageName.
     */
    public FlowParams buildBillingFlowParams() {
        int n2 = 1;
        ArrayList products = (ArrayList)this.primary;
        int n3 = products != null && !products.isEmpty() ? 1 : 0;
        if (n3 == 0) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ArrayList list = (ArrayList)this.primary;
        if (list != null) {
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                ++index;
                if ((ProductParams)item == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
            }
        }
        FlowParams flowParams = new FlowParams(0);
        flowParams.hasPackageName = n3 != 0 && !((ProductParams)((ArrayList)this.primary).get(0)).productDetails.json.optString("packageName").isEmpty();
        ((ProfileInstallerHelper)this.secondary).getClass();
        // With no old purchase token and no external transaction id given, n6 is 0 and the check
        // for both being given cannot throw.
        int n6 = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : n2;
        boolean empty = TextUtils.isEmpty(null);
        if (n6 != 0 && !empty) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flowParams.updateParams = new ParamHolder(7);
        flowParams.skuList = new ArrayList();
        // primary was already checked to be non-empty, so the first branch is the one taken.
        ArrayList current = (ArrayList)this.primary;
        com.google.android.gms.internal.play_billing.r_2 productList;
        if (current != null) {
            productList = com.google.android.gms.internal.play_billing.r_2.o(current);
        } else {
            com.google.android.gms.internal.play_billing.p_2 emptyMarker = com.google.android.gms.internal.play_billing.r_2.k;
            productList = com.google.android.gms.internal.play_billing.v_2.n;
        }
        flowParams.productList = productList;
        return flowParams;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler lets any Throwable
        // escape unchecked; callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
