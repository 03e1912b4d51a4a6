/*
 * Holds one untyped value and implements many callback, listener and factory interfaces on top of
 * it. Each method casts value to the one type it needs, so an instance only works for the methods
 * matching what it was built with. Where one method serves two targets (create, i, onApplyInsets),
 * kind picks the branch. For example, getLogger caches loggers in a ConcurrentHashMap value,
 * copyArraysToBundle fills a HashMap value built with kind 5, and the ClipData constructor's
 * builder is configured by setExtras, setLinkUri and setFlags and then finished by build.
 */
package app.core;

import app.dispatch.DismissHandler;
import app.dispatch.Response;

import shape.DocLoader;

import contentinfo.ContentInfoImpl;

import viewcompat.ContentBuilder;
import viewcompat.ContentData;
import viewcompat.Insets;
import viewcompat.InsetsImpl;
import viewcompat.WindowInsetsListener;

import accessibility.ViewCommand;

import callbacks.Callback;
import callbacks.ResultCallback;

import app.consent.ConsentClient;
import app.consent.ConsentForm;
import app.consent.ConsentListener;
import app.consent.ConsentManager;
import app.consent.ConsentProvider;
import app.consent.ConsentState;
import app.consent.ConsentSupplier;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.B_2;
import androidx.fragment.app.E_2;

import crypto.BlockBufferState;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.aD;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.xD;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.TextFilterActivity;

import engine.EngineFactory;
import engine.EngineProvider;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.NoSuchPaddingException;

import app.callback.AppLog;

import app.ads.AdsHelper;

import store.FragmentStore;

import widget.WidgetHook;
import widget.WidgetListener;

import blockcipher.BlockCipher;

import ui.Dismissible;

import contentapi.ContentInfoApi;
import textsupport.EditTextHelper;
import transport.CreationContext;
import inject.InstanceProvider;
import deps.Factory;
import logapi.Logger;
import logapi.LoggerFactory;
import errors.CodedException;
import coordinator.ChildLayoutParams;

public class ObjectHolder implements WindowInsetsListener, ContentBuilder, EngineProvider, LoggerFactory, androidx.activity.result.b_2, InstanceProvider, WidgetHook, ViewCommand, ConsentListener, ResultCallback, ConsentSupplier, Callback, aD, Factory, Dismissible, WidgetListener {

  /**
   * Chooses the branch in create (12), i (11) and onApplyInsets (2). In the one-argument
   * constructor it also decides whether value starts as a HashMap (5) or a ConcurrentHashMap (any
   * other kind).
   */
  public final int kind;
  /**
   * Cast by each method to the type it expects; using a method that does not match how the holder
   * was built fails at that cast.
   */
  public Object value;

  public ObjectHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      case 5: this.value = new HashMap(); break;
      default: this.value = new ConcurrentHashMap();
    }
  }

  public ObjectHolder(int kind, Object value) {
    this.kind = kind;
    this.value = value;
  }

  /**
   * Leaves value null and ignores the flag.
   */
  public ObjectHolder(int kind, boolean decoding) {
    this.kind = kind;
  }

  public ObjectHolder(DismissHandler handler) {
    this.kind = 10;
    this.value = (r_2) handler.owner;
  }

  /**
   * The builder stored here is what build, setExtras, setLinkUri and setFlags cast value back to.
   */
  public ObjectHolder(ClipData clip, int pointer) {
    this.kind = 8;
    this.value = ContentInfoApi.createBuilder(clip, pointer);
  }

  public ObjectHolder(EditText editText) {
    this.kind = 19;
    this.value = new EditTextHelper(editText);
  }

  /**
   * Keeps the part after the last dot when it fits in 23 characters. Otherwise it returns "*" plus
   * the last 22 characters, 23 in total. Within this class it is only reached for names longer
   * than 23 characters.
   */
  public static String shortenTagInternal(String name) {
    int length = name.length();
    int end = name.lastIndexOf('.');
    return (end == -1 || length - (end + 1) > 23) ? "*" + name.substring(length - 22) : name.substring(end + 1);
  }

  @Override
  public Object create() {
    // Kind 12 builds a new client from the manager's context. Any other kind asks the stored
    // provider, and a null provider raises IllegalStateException instead of a
    // NullPointerException.
    switch (kind) {
      case 12: return new ConsentClient((ConsentManager) ((ConsentManager) value).context);
      default: {
        ConsentProvider consentInfoStatus = (ConsentProvider) value;
        if (consentInfoStatus == null) {
          throw new IllegalStateException();
        }
        return consentInfoStatus.provide();
      }
    }
  }

  @Override
  public void clearPending() {
    ConsentState state = (ConsentState) value;
    // The flag is cleared under the state's own lock, so it is ordered with other code
    // synchronized on that lock.
    synchronized (state.lock) {
      state.pending = false;
    }
  }

  @Override
  public ContentData build() {
    // Finishes the platform builder and wraps the result twice, so callers only see ContentData.
    return new ContentData(new ContentInfoImpl(((ContentInfo.Builder) value).build()));
  }

  @Override
  public void d(Object response) {
    ((jl) value).r0((Response) response);
  }

  @Override
  public boolean perform(View v) {
    SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) value;
    // If the behavior's s check rejects the view, nothing moves and false is returned.
    if (!swipeDismissBehavior.s(v)) {
      return false;
    }
    boolean rtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    int directionMode = swipeDismissBehavior.e;
    // Mode 0 under RTL or mode 1 under LTR slides the view left by its width; every other case
    // slides it right.
    boolean leftSwipe = ((directionMode == 0) && rtl) || ((directionMode == 1) && (!rtl));
    // For example, a 300-pixel-wide view in mode 0 under RTL moves by -300, then turns fully
    // transparent before the optional listener hears of the dismissal.
    v.offsetLeftAndRight(leftSwipe ? -v.getWidth() : v.getWidth());
    v.setAlpha(0.0f);
    DismissHandler listener = swipeDismissBehavior.b;
    if (listener != null) {
      listener.onDismiss(v);
    }
    return true;
  }

  @Override
  public Logger getLogger(String name) {
    // Tags longer than 23 characters are abbreviated before lookup, so different long names can
    // map to one cached logger.
    int length = name.length();
    // Shortens the name to a log tag of at most 23 characters
    shorten: {
      if (length > 23) {
        StringBuilder sb = new StringBuilder(26);
        int start = 0;
        int builtLength = 0;
        // Each package segment becomes its first letter, plus '*' if the segment was longer than
        // one character, plus '.'. For example, "com.example.logging.MyLogger" (28 characters)
        // becomes "c*.e*.l*." and then "c*.e*.l*.MyLogger" (17 characters).
        do {
          int indexOf = name.indexOf('.', start);
          if (indexOf == -1) {
            // The last segment is kept whole only if at least one segment was abbreviated and the
            // total stays within 23 characters. Otherwise the suffix form of shortenTagInternal is
            // used.
            if (builtLength != 0 && builtLength + (length - start) <= 23) {
              name = sb.append((CharSequence) name, start, length).toString();
              break shorten;
            }
            name = shortenTagInternal(name);
            break shorten;
          }
          sb.append(name.charAt(start));
          if (indexOf - start > 1) {
            sb.append('*');
          }
          sb.append('.');
          start = indexOf + 1;
          builtLength = sb.length();
        } while (builtLength <= 23);
        name = shortenTagInternal(name);
      }
    }
    // Needs the ConcurrentHashMap from a non-5 kind, as VersionInfo's kind-0 holder provides.
    ConcurrentHashMap value = (ConcurrentHashMap) this.value;
    Logger existing = (Logger) value.get(name);
    if (existing == null) {
      AndroidLogger logger = new AndroidLogger();
      // The name is set before putIfAbsent publishes the logger, so no thread can get it from the
      // map unnamed.
      logger.name = name;
      Logger putIfAbsent = (Logger) value.putIfAbsent(name, logger);
      // If another thread stored a logger for the same tag first, that one is returned and this
      // one is dropped, keeping one logger per tag.
      return putIfAbsent != null ? putIfAbsent : logger;
    }
    return existing;
  }

  @Override
  public void onFormLoaded(ConsentForm form) {
    ((AtomicReference) this.value).set(form);
  }

  @Override
  public Object get() {
    // Uses the handler's owner as the Context for a fresh CreationContext on every call.
    Context context = (Context) ((DismissHandler) this.value).owner;
    return new CreationContext(context, new AdsHelper(20), new DocLoader(20));
  }

  @Override
  public void setExtras(Bundle bundle) {
    ContentInfoApi.setExtras((ContentInfo.Builder) value, bundle);
  }

  @Override
  public void i(Object available) {
    switch (this.kind) {
      case 11: {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) available;
        // Billing branch: the derived code and the intent's extras, or null when there is no
        // intent, go to the activity's result receiver if one is set.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.value;
        Intent intent = result.k;
        int code = u_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.F;
        if (resultReceiver != null) {
          resultReceiver.send(code, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.j;
        // Logs unless the activity result was RESULT_OK (-1) and the derived code is 0. The
        // activity finishes in every case.
        if (resultCode != -1 || code != 0) {
          u_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + code);
        }
        proxyBillingActivityV2.finish();
        break;
      }
      default: {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) available;
        E_2 fragmentManager = (E_2) this.value;
        // Removes the head of the manager's C deque, so each result consumes exactly one record.
        // With no record, the result is dropped with a warning.
        B_2 launchedInfo = (B_2) fragmentManager.C.pollFirst();
        if (launchedInfo == null) {
          Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
          FragmentStore fragmentStore = fragmentManager.c;
          String who = launchedInfo.j;
          androidx.fragment.app.Fragment fragment = fragmentStore.find(who);
          // A record whose fragment is no longer in the store is dropped with a warning rather
          // than throwing.
          if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
          } else {
            int resultCode = result.j;
            fragment.q(launchedInfo.k, resultCode, result.k);
          }
        }
        break;
      }
    }
  }

  @Override
  public Insets onApplyInsets(View v, Insets insets) {
    // Both branches return the insets they were given unchanged. Only the layout's stored state
    // and drawing flag are updated.
    boolean hasTopInset = false;
    switch (this.kind) {
      case 2: {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        // Work happens only when the insets differ from those stored, so repeated equal dispatches
        // do not trigger a relayout.
        if (!Objects.equals(coordinatorLayout.w, insets)) {
          coordinatorLayout.w = insets;
          boolean hasTopInset2 = insets.topInset() > 0;
          coordinatorLayout.x = hasTopInset2;
          // Drawing is skipped only when there is neither a top inset to paint behind nor a
          // background.
          coordinatorLayout.setWillNotDraw(!hasTopInset2 && coordinatorLayout.getBackground() == null);
          InsetsImpl impl = insets.impl;
          if (!impl.isConsumed()) {
            int childCount = coordinatorLayout.getChildCount();
            int i = 0;
            while (true) {
              if (i >= childCount) {
                break;
              } else {
                View childAt = coordinatorLayout.getChildAt(i);
                if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                  break;
                } else {
                  i++;
                }
              }
            }
          }
          coordinatorLayout.requestLayout();
        }
        return insets;
      }
      default: {
        AppBarLayout appBarLayout = (AppBarLayout) this.value;
        // An app bar that does not fit system windows stores null, so it ignores the insets.
        Insets appliedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.p, appliedInsets)) {
          appBarLayout.p = appliedInsets;
          // The bar draws only when D is set and there is a positive top inset. Otherwise
          // setWillNotDraw(true) skips its drawing.
          if (appBarLayout.D != null && appBarLayout.getTopInset() > 0) {
            hasTopInset = true;
          }
          appBarLayout.setWillNotDraw(!hasTopInset);
          appBarLayout.requestLayout();
        }
        return insets;
      }
    }
  }

  @Override
  public void setLinkUri(Uri uri) {
    ContentInfoApi.setLinkUri((ContentInfo.Builder) value, uri);
  }

  @Override
  public Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
    // Passes a null second argument. Algorithm or padding lookup failures from the factory
    // propagate to the caller.
    return ((EngineFactory) value).createInstance(name, null);
  }

  @Override
  public void dismiss() {
    DetailsActivity detailsActivity = (DetailsActivity) this.value;
    // Any failure while launching the activity is logged with the "impclk" tag instead of
    // propagating out of dismiss.
    try {
      Intent intent = new Intent(detailsActivity, TextFilterActivity.class);
      detailsActivity.startActivity(intent);
    } catch (Exception e) {
      AppLog log = AppLog.instance;
      detailsActivity.getApplicationContext();
      log.logError("impclk", e);
    }
  }

  @Override
  public void n(Throwable th) {
    // The throwable's message, which may be null, is handed over while holding the target's
    // monitor, so it is serialized with other code synchronized on the same object.
    jl target = (jl) value;
    String message = th.getMessage();
    synchronized (target) {
      target.p0(new xD(message, 6));
    }
  }

  @Override
  public void setFlags(int flags) {
    ContentInfoApi.setFlags((ContentInfo.Builder) value, flags);
  }

  public void refreshFragment() {
    ((androidx.fragment.app.r_2) value).s.L();
  }

  public void copyArraysToBundle(HashMap hashMap) {
    // Copies every entry into the HashMap value. Null values are stored as null, and unsupported
    // types throw partway through, leaving earlier entries already copied.
    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
      String key = (String) entry.getKey();
      Object value = entry.getValue();
      HashMap entries = (HashMap) this.value;
      if (value == null) {
        entries.put(key, null);
      } else {
        Class<?> cls = value.getClass();
        int index = 0;
        // Boxed primitives, String and their object arrays are stored as the same reference, with
        // no copy.
        if (cls == Boolean.class || cls == Byte.class || cls == Integer.class || cls == Long.class || cls == Float.class || cls == Double.class || cls == String.class || cls == Boolean[].class || cls == Byte[].class || cls == Integer[].class || cls == Long[].class || cls == Float[].class || cls == Double[].class || cls == String[].class) {
          entries.put(key, value);
        } else {
          // Primitive arrays are boxed element by element into new wrapper arrays, for example
          // int[]{1, 2} becomes Integer[]{1, 2}. Character, Short and their arrays match no
          // branch, so they throw.
          Class booleanArrayClass = boolean[].class;
          if (cls == booleanArrayClass) {
            boolean[] booleans = (boolean[]) value;
            Boolean[] boxedBooleans = new Boolean[booleans.length];
            while (index < booleans.length) {
              boxedBooleans[index] = Boolean.valueOf(booleans[index]);
              index++;
            }
            entries.put(key, boxedBooleans);
          } else if (cls == byte[].class) {
            byte[] bytes = (byte[]) value;
            Byte[] boxedBytes = new Byte[bytes.length];
            while (index < bytes.length) {
              boxedBytes[index] = Byte.valueOf(bytes[index]);
              index++;
            }
            entries.put(key, boxedBytes);
          } else if (cls == int[].class) {
            int[] ints = (int[]) value;
            Integer[] boxedInts = new Integer[ints.length];
            while (index < ints.length) {
              boxedInts[index] = Integer.valueOf(ints[index]);
              index++;
            }
            entries.put(key, boxedInts);
          } else if (cls == long[].class) {
            long[] longs = (long[]) value;
            Long[] boxedLongs = new Long[longs.length];
            while (index < longs.length) {
              boxedLongs[index] = Long.valueOf(longs[index]);
              index++;
            }
            entries.put(key, boxedLongs);
          } else if (cls == float[].class) {
            float[] floats = (float[]) value;
            Float[] boxedFloats = new Float[floats.length];
            while (index < floats.length) {
              boxedFloats[index] = Float.valueOf(floats[index]);
              index++;
            }
            entries.put(key, boxedFloats);
          } else if (cls == double[].class) {
            double[] doubles = (double[]) value;
            Double[] boxedDoubles = new Double[doubles.length];
            while (index < doubles.length) {
              boxedDoubles[index] = Double.valueOf(doubles[index]);
              index++;
            }
            entries.put(key, boxedDoubles);
          } else {
            throw new IllegalArgumentException("Key " + key + " has invalid type " + cls);
          }
        }
      }
    }
  }

  public void sendItems(Object item) {
    ArrayList arrayList;
    // A List is read as Parcels. Each one is rewound to position 0, read as a MediaItem and
    // recycled, so callers must not reuse the parcels afterward.
    if (item instanceof List) {
      List list = (List) item;
      MediaBrowserService.Result result = (MediaBrowserService.Result) value;
      if (list != null) {
        arrayList = new ArrayList(list.size());
        for (Parcel parcel : (List<Parcel>) list) {
          parcel.setDataPosition(0);
          arrayList.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
          parcel.recycle();
        }
      } else {
        arrayList = null;
      }
      result.sendResult(arrayList);
      return;
    }
    // A single Parcel is rewound, read as one MediaItem and recycled before sending.
    if (item instanceof Parcel) {
      Parcel parcel = (Parcel) item;
      parcel.setDataPosition(0);
      MediaBrowser.MediaItem createFromParcel = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
      parcel.recycle();
      ((MediaBrowserService.Result) value).sendResult(createFromParcel);
      return;
    }
    ((MediaBrowserService.Result) value).sendResult(null);
  }

  // Buffers the input and processes every completed 16-byte block into the returned output
  public byte[] updateCipher(byte[] input, int inOffset, int len) {
    // Output covers whole blocks only. When the running total is an exact multiple of the block
    // size, the last full block is held back in the buffer. For example, with a 16-byte block,
    // offset 5 and len 30 give a total of 35 and 32 output bytes, with 3 left buffered. Offset 0
    // and len 32 give 16 output bytes, with 16 left buffered.
    BlockBufferState state = (BlockBufferState) value;
    int total = state.offset + len;
    byte[] buffer = (byte[]) state.buffer;
    int remainder = total % buffer.length;
    int outputLength;
    if (remainder == 0) {
      outputLength = Math.max(0, total - buffer.length);
    } else {
      outputLength = total - remainder;
    }
    byte[] output;
    // Null is returned when no complete block is produced, so callers must handle a null result.
    if (outputLength > 0) {
      output = new byte[outputLength];
    } else {
      output = null;
    }
    // A negative len is rejected with IllegalArgumentException.
    if (len < 0) {
      throw new IllegalArgumentException("Can't have a negative input length!");
    }
    BlockCipher cipher = (BlockCipher) state.cipher;
    // Recomputes the same length as above and checks it against the output array before any block
    // is processed.
    int requiredTotal = state.offset + len;
    byte[] currentBuffer = (byte[]) state.buffer;
    int requiredRemainder = requiredTotal % currentBuffer.length;
    int requiredLength;
    if (requiredRemainder == 0) {
      requiredLength = Math.max(0, requiredTotal - currentBuffer.length);
    } else {
      requiredLength = requiredTotal - requiredRemainder;
    }
    if (requiredLength > 0) {
      if (requiredLength > output.length) {
        throw new CodedException("output buffer too short", 19);
      }
    }
    byte[] blockBuffer = (byte[]) state.buffer;
    int bufferLength = blockBuffer.length;
    int bufferOffset = state.offset;
    int free = bufferLength - bufferOffset;
    // Input that fits in the free space is only buffered. Otherwise the buffer is filled and
    // processed into output[0..16).
    if (len > free) {
      System.arraycopy(input, inOffset, blockBuffer, bufferOffset, free);
      cipher.processBlock(0, 0, blockBuffer, output);
      state.offset = 0;
      len -= free;
      inOffset += free;
      int outOffset = 16;
      // The strict comparison leaves 1 to 16 bytes for the buffer, keeping back a final full
      // block. The fixed step of 16 assumes a 16-byte block buffer.
      while (len > blockBuffer.length) {
        cipher.processBlock(inOffset, outOffset, input, output);
        outOffset += 16;
        len -= 16;
        inOffset += 16;
      }
    }
    // The remaining bytes are appended to the buffer, and the offset records how many are pending
    // for the next call.
    System.arraycopy(input, inOffset, blockBuffer, state.offset, len);
    state.offset += len;
    return output;
  }
}
