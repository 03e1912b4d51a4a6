/*
 * Bundles unrelated callbacks behind one class, and the int variant picks how the shared interface
 * methods behave: consent component creation, crypto engine lookup (KeyAgreement or Mac), and
 * loading content from a Uri, path or URL either as XML with book-title and p elements or as plain
 * text. The static ad-launch helpers chain together: launchAdOverlay either runs the click hooks
 * and calls launchOverlayIntent, or starts AdActivity with the overlay parcel. launchOverlayIntent
 * reuses or builds an intent and hands it to startIntent, which reports the outcome through the
 * given callbacks. The class also logs profile-installer results, builds scheduler delay settings,
 * picks a file data source by size, and deletes text around the caret widened to whole emoji
 * spans.
 */
package profileinstaller;

import source.ChannelSource;
import source.DataSource;
import source.FileSource;
import source.LargeChannelReader;
import source.PropertyReader;
import source.SmallChannelReader;
import source.SourceException;

import spans.SpannableText;

import app.content.ContentRequest;

import viewcompat.ViewAction;

import compat.TextViewExtractor;

import app.consent.ComponentFactory;
import app.consent.ConsentChecks;
import app.consent.ConsentHolder;
import app.consent.ConsentState;
import app.consent.ConsentStates;
import app.consent.EmptyComponent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.K;

import input.EditConnection;

import diagnostics.DiagnosticsListener;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.el;
import com.google.android.gms.internal.ads.zn;

import app.rss.RssFeedSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import app.callback.AppLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import asset.loader.ResourceListener;

import adconfig.AdConfig;
import adconfig.ClickListener;

import overlay.IntentCallback;
import overlay.LauncherIntentInfo;
import overlay.OverlayListener;

import app.prefs.ErrorLogger;

import app.feedback.MessageRunnable;
import ads.AdServices;
import adlog.AdLogger;
import events.Priority;
import scheduling.DelayConfig;
import scheduling.SchedulerFlag;
import scheduling.SchedulerSettings;
import timing.TimeSource;
import extras.ModelExtras;
import viewmodel.BasicViewModel;
import crypto.EngineFactory;
import decorate.DecorateFilter;
import app.model.book.BookEntry;

public class ProfileInstallerHelper implements ComponentFactory, DiagnosticsListener, RssFeedSource,
    androidx.lifecycle.M_2, EngineFactory, ResourceListener, DecorateFilter, app.tips.TtsEngineTip {

  /**
   * Turns a language tag into its display name in the default locale and posts it to the UI thread
   * through a MessageRunnable built with the argument 2; any exception is logged rather than
   * thrown.
   */
  public static void displayLocaleName(Activity activity, String iso) {
    try {
      Locale loc = Locale.forLanguageTag(iso);
      String language = loc.getDisplayName();
      activity.runOnUiThread(new MessageRunnable(activity, language, 2));
    } catch (Exception e) {
      AppLog.instance.logError("voice data tip start", e);
    }
  }

  /**
   * Returns false without launching when launcherData is null, when there is no ready intent and
   * the URL is empty, or when the component name has no slash; otherwise it returns whatever
   * startIntent returns.
   */
  public static boolean launchOverlayIntent(Context context, final LauncherIntentInfo launcherData, final OverlayListener openAdOverlayCallback, final IntentCallback openAdMobIntentCallback, final zn gmsgHandler, String gmsg) {
    int intentFlags;
    if (launcherData == null) {
      AdLogger.warn("No intent data for launcher overlay.");
      return false;
    } else {
      J9.a(context);
      Intent intent = launcherData.intent;
      // A ready intent wins, and none of the URL, MIME, package, component or flag fields are
      // read.
      if (intent != null) {
        return startIntent(context, intent, openAdOverlayCallback, openAdMobIntentCallback, launcherData.afmaIntent, gmsgHandler, gmsg, launcherData.extras);
      } else {
        Intent viewIntent = new Intent();
        String url = launcherData.url;
        if (TextUtils.isEmpty(url)) {
          AdLogger.warn("Open GMSG did not contain a URL.");
          return false;
        } else {
          String mimeType = launcherData.mimeType;
          if (!TextUtils.isEmpty(mimeType)) {
            // setDataAndType is used when a MIME type is present, because setData alone would
            // clear any type on the intent.
            viewIntent.setDataAndType(Uri.parse(url), mimeType);
          } else {
            viewIntent.setData(Uri.parse(url));
          }
          viewIntent.setAction("android.intent.action.VIEW");
          String packageName = launcherData.packageName;
          if (!TextUtils.isEmpty(packageName)) {
            viewIntent.setPackage(packageName);
          }
          String componentName = launcherData.componentName;
          if (!TextUtils.isEmpty(componentName)) {
            // The limit of 2 keeps any further slashes in the class part, so "pkg/.ui.Main" gives
            // pkg and .ui.Main; a name without a slash yields one element and aborts the launch.
            String[] split = componentName.split("/", 2);
            if (split.length < 2) {
              AdLogger.warn("Could not parse component name from open GMSG: ".concat(componentName));
              return false;
            } else {
              viewIntent.setClassName(split[0], split[1]);
            }
          }
          String flags = launcherData.intentFlags;
          if (!TextUtils.isEmpty(flags)) {
            // An unparsable flag string adds 0, which leaves the intent's flags unchanged, so the
            // launch still goes ahead.
            try {
              intentFlags = Integer.parseInt(flags);
            } catch (NumberFormatException ignored) {
              AdLogger.warn("Could not parse intent flags.");
              intentFlags = 0;
            }
            viewIntent.addFlags(intentFlags);
          }
          // The n5 check comes first, and when it is on the m5 preparation step is skipped
          // entirely.
          if (((Boolean) AdConfig.instance.flags.read(J9.n5)).booleanValue()) {
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
          } else {
            if (((Boolean) AdConfig.instance.flags.read(J9.m5)).booleanValue()) {
              AdServices.instance.launcher.prepare(context, viewIntent);
            }
          }
          return startIntent(context, viewIntent, openAdOverlayCallback, openAdMobIntentCallback, launcherData.afmaIntent, gmsgHandler, gmsg, launcherData.extras);
        }
      }
    }
  }

  public static void launchAdOverlay(Context context, AdOverlayInfoParcel overlayInfo, boolean enforceL, zn gmsgHandler) {
    // When overlayInfo.t is 4 and overlayInfo.l is null, the click listener and the el hook fire
    // before the direct intent launch; every other case starts AdActivity with the parcel in a
    // bundle.
    if (overlayInfo.t == 4 && overlayInfo.l == null) {
      ClickListener clickListener = overlayInfo.k;
      if (clickListener != null) {
        clickListener.onClick();
      }
      el iel = overlayInfo.D;
      if (iel != null) {
        iel.u();
      }
      Activity activity = overlayInfo.m.h();
      LauncherIntentInfo launcherOverlay = overlayInfo.j;
      // An activity from overlayInfo.m replaces the given context only for afmaIntent launches, so
      // a plain launch keeps the caller's context.
      if (launcherOverlay != null && launcherOverlay.afmaIntent && activity != null) {
        context = activity;
      }
      launchOverlayIntent(context, overlayInfo.j, overlayInfo.r, launcherOverlay != null ? launcherOverlay.intentCallback : null, gmsgHandler, overlayInfo.z);
      return;
    } else {
      Intent intent = new Intent();
      intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
      intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", overlayInfo.v.m_3);
      intent.putExtra("shouldCallOnOverlayOpened", enforceL);
      // The parcel is wrapped in a Bundle sized for one entry and stored under the same key string
      // used for the outer extra.
      Bundle bundle = new Bundle(1);
      bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", overlayInfo);
      intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
      // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
      // otherwise Android throws.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // The qe flag picks launchWithHandler, which also receives gmsgHandler and overlayInfo.z;
      // startIntent makes the same switch.
      if (((Boolean) AdConfig.instance.flags.read(J9.qe)).booleanValue()) {
        AdServices.instance.launcher.launchWithHandler(context, intent, gmsgHandler, overlayInfo.z);
      } else {
        AdServices.instance.launcher.launch(context, intent);
      }
    }
  }

  /**
   * Takes one of two paths. A plain intent is launched and reported as onLaunched(true) or
   * onLaunched(false). For an afmaIntent only its data Uri is opened with openUri; the int result
   * goes to onResult, and the method returns true only when it equals 5.
   */
  public static boolean startIntent(Context context, Intent intent, OverlayListener openAdOverlayCallback, IntentCallback openAdMobIntentCallback, boolean afmaIntent, zn gmsgHandler, String gmsg, Bundle bundle) {
    AdServices services;
    if (!afmaIntent) {
      try {
        ErrorLogger.log("Launching an intent: " + intent.toURI());
        services = AdServices.instance;
        if (((Boolean) AdConfig.instance.flags.read(J9.qe)).booleanValue()) {
          services.launcher.launchWithHandler(context, intent, gmsgHandler, gmsg);
        } else {
          services.launcher.launch(context, intent);
        }
        // Callbacks run only after the launch returns without ActivityNotFoundException; any other
        // exception propagates and no callback fires.
        if (openAdOverlayCallback != null) {
          openAdOverlayCallback.onOverlayOpened();
        }
        if (openAdMobIntentCallback != null) {
          openAdMobIntentCallback.onLaunched(true);
        }
        return true;
      } catch (ActivityNotFoundException e) {
        AdLogger.warn(e.getMessage());
        if (openAdMobIntentCallback != null) {
          openAdMobIntentCallback.onLaunched(false);
        }
        return false;
      }
    } else {
      Uri uri = intent.getData();
      int resultType;
      try {
        services = AdServices.instance;
        resultType = services.launcher.openUri(context, uri, bundle);
        if (openAdOverlayCallback != null) {
          openAdOverlayCallback.onOverlayOpened();
        }
      } catch (ActivityNotFoundException e) {
        AdLogger.warn(e.getMessage());
        // A missing activity is reported as 6 to onResult, onOverlayOpened is not called, and
        // since 6 is not 5 the method returns false.
        resultType = 6;
      }
      if (openAdMobIntentCallback != null) {
        openAdMobIntentCallback.onResult(resultType);
      }
      return resultType == 5;
    }
  }

  /**
   * Chooses which branch the shared methods take: 10 in create, 17 in getInstance, and 24 in the
   * three content loaders; any other value takes each method's default branch.
   */
  public final int variant;

  public ProfileInstallerHelper(int variant) {
    this.variant = variant;
  }

  /**
   * Fixes variant at 4 and builds a ViewAction from the view on API 30 (R) and later, or a
   * TextViewExtractor on older releases, both with the argument 9.
   */
  public ProfileInstallerHelper(View response) {
    variant = 4;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ViewAction action = new ViewAction(9, response);
      action.view = response;
    } else {
      new TextViewExtractor(9, response);
    }
  }

  /**
   * Maps a result code to its name and logs it under the ProfileInstaller tag. Codes 6, 7 and 8
   * are logged as errors with data cast to Throwable, so for those codes data must be a Throwable
   * or null, or the cast throws ClassCastException. Codes without a case, such as 9, log the empty
   * name at debug level.
   */
  @Override
  public void onEvent(int event, Serializable data) {
    String eventName = "";
    switch (event) {
      case 1:
        eventName = "RESULT_INSTALL_SUCCESS";
        break;

      case 2:
        eventName = "RESULT_ALREADY_INSTALLED";
        break;

      case 3:
        eventName = "RESULT_UNSUPPORTED_ART_VERSION";
        break;

      case 4:
        eventName = "RESULT_NOT_WRITABLE";
        break;

      case 5:
        eventName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;

      case 6:
        eventName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;

      case 7:
        eventName = "RESULT_IO_EXCEPTION";
        break;

      case 8:
        eventName = "RESULT_PARSE_EXCEPTION";
        break;

      case 10:
        eventName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;

      case 11:
        eventName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
    }

    if (event == 6 || event == 7 || event == 8) {
      Log.e("ProfileInstaller", eventName, (Throwable) data);
    } else {
      Log.d("ProfileInstaller", eventName);
    }
  }

  @Override
  public void onCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  /**
   * Rejects every entry, whatever it holds.
   */
  @Override
  public boolean matches(BookEntry document) {
    return false;
  }

  /**
   * Variant 10 yields EmptyComponent; every other variant reads ConsentStates.current, runs
   * ConsentChecks.check on it, then wraps that same state in a ConsentHolder.
   */
  @Override
  public Object create() {
    switch (variant) {
      case 10:
        return new EmptyComponent();

      default:
        {
          ConsentState appData = ConsentStates.current;
          ConsentChecks.check(appData);
          return new ConsentHolder(appData);
        }
    }
  }

  /**
   * Ignores modelClass and returns a new BasicViewModel on each call; c delegates here and drops
   * the extras.
   */
  @Override
  public K b(Class modelClass) {
    return new BasicViewModel();
  }

  @Override
  public K c(Class modelClass, ModelExtras extras) {
    return b(modelClass);
  }

  /**
   * Variant 17 yields a KeyAgreement and any other variant a Mac. A null provider falls back to
   * the JCA provider search, otherwise the given provider is used; an unknown algorithm throws
   * NoSuchAlgorithmException.
   */
  @Override
  public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
    switch (variant) {
      case 17:
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);

      default:
        return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
    }
  }

  public DataSource openSource(RandomAccessFile file) {
    try {
      // A zero-length file never touches its channel. IOException from length() or size() is not a
      // SourceException, so it is rethrown unchecked and does not fall back to FileSource.
      if (file.length() <= 0L) {
        return new FileSource(file);
      }
      try {
        FileChannel channel = file.getChannel();
        // Channels up to 64 MiB use the small reader, larger ones the large reader.
        if (channel.size() <= 67108864L) {
          return new ChannelSource(new SmallChannelReader(channel));
        }
        return new ChannelSource(new LargeChannelReader(channel));
      } catch (SourceException e) {
        return new FileSource(file);
      }
    } catch (Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  // Scheduling delays for each priority.
  @Override
  public Object get() {
    // Builds SchedulerSettings from a TimeSource of 20 and a DelayConfig per priority: DEFAULT
    // gets 30000 and 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000 for both
    // with only the DEVICE_IDLE flag.
    TimeSource timeSource = new TimeSource(20);
    HashMap map = new HashMap<>();
    Priority defaultPriority = Priority.DEFAULT;
    Set flags = Collections.EMPTY_SET;
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    map.put(defaultPriority, new DelayConfig(30000L, 86400000L, flags));
    Priority highestPriority = Priority.HIGHEST;
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    map.put(highestPriority, new DelayConfig(1000L, 86400000L, flags));
    Priority veryLowPriority = Priority.VERY_LOW;
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    SchedulerFlag[] flagList = {SchedulerFlag.DEVICE_IDLE};
    Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagList)));
    if (idleFlags == null) {
      throw new NullPointerException("Null flags");
    }
    map.put(veryLowPriority, new DelayConfig(86400000L, 86400000L, idleFlags));
    // Throws unless every Priority value got an entry, so a new Priority constant without a map
    // entry here fails at runtime.
    if (map.keySet().size() < Priority.values().length) {
      throw new IllegalStateException("Not all priorities have been configured");
    }
    new HashMap<>();
    return new SchedulerSettings(timeSource, map);
  }

  /**
   * Variant 24 parses the stream with parseBook, and any other variant reads it with
   * readPlainText; both close the stream. openInputStream throws FileNotFoundException when the
   * resolver cannot open the Uri.
   */
  @Override
  public ContentRequest fromUri(Context context, Uri uri, String title) throws FileNotFoundException {
    switch (variant) {
      case 24:
        {
          InputStream in = context.getContentResolver().openInputStream(uri);
          return parseBook(in, title);
        }

      default:
        {
          InputStream in = context.getContentResolver().openInputStream(uri);
          return readPlainText(in, title);
        }
    }
  }

  /**
   * The last component of docPath becomes the name passed on. A missing file's
   * FileNotFoundException is rethrown unchecked even though this method declares none.
   */
  @Override
  public ContentRequest fromString(Context context, String docPath) {
    try {
      switch (variant) {
        case 24:
          {
            String title = new File(docPath).getName();
            InputStream in = new FileInputStream(docPath);
            return parseBook(in, title);
          }

        default:
          {
            String title = new File(docPath).getName();
            InputStream in = new FileInputStream(docPath);
            return readPlainText(in, title);
          }
      }
    } catch (Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  /**
   * The URL's file part (its path plus any query) is passed as the name; open and read failures
   * are rethrown unchecked.
   */
  @Override
  public ContentRequest fromUrl(Context context, URL url) {
    switch (variant) {
      case 24:
        {
          try {
            InputStream in = url.openStream();
            return parseBook(in, url.getFile());
          } catch (Throwable t) {
            throw sneakyRethrow(t);
          }
        }

      default:
        {
          try {
            InputStream in = url.openStream();
            return readPlainText(in, url.getFile());
          } catch (Throwable t) {
            throw sneakyRethrow(t);
          }
        }
    }
  }

  /**
   * Collects the text event right after each p start tag, joined by single spaces, and takes the
   * title from book-title, the last one winning. A p whose first child is an element or an end tag
   * makes getText return null, and that paragraph is skipped.
   */
  public static ContentRequest parseBook(InputStream in, String fileName) {
    // The stream is closed on every way out, as readPlainText does.
    try (InputStream stream = in) {
      StringBuilder text = new StringBuilder();
      String title = null;
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser xpp = factory.newPullParser();
      // The parser reads the same object the try block closes; a null encoding lets the parser
      // detect it from the document.
      xpp.setInput(in, null);

      int eventType = xpp.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("book-title")) {
          xpp.next();
          title = xpp.getText();
        } else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("p")) {
          xpp.next();
          String paragraph = xpp.getText();
          if (paragraph != null) {
            // A trailing space follows the last paragraph and stays in the content: paragraphs A
            // and B give "A B ".
            text.append(paragraph).append(" ");
          }
        }
        eventType = xpp.next();
      }
      text.trimToSize();
      String content = text.toString();
      // A missing or empty book-title falls back to PropertyReader.truncate(content, 75).
      if (title == null || title.isEmpty()) {
        title = PropertyReader.truncate(content, 75);
      }
      return new ContentRequest(title, fileName, content);
    } catch (Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  /**
   * Reads line by line, ending every line with \n, including the last: "a\r\nb" becomes "a\nb\n".
   * The bytes are decoded with the platform default charset, and the description is
   * PropertyReader.truncate(content, 60). Closing the reader also closes the stream.
   */
  public static ContentRequest readPlainText(InputStream in, String docPath) {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
      StringBuilder text = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        text.append(line);
        text.append("\n");
      }
      text.trimToSize();
      String content = text.toString();
      String description = PropertyReader.truncate(content, 60);
      return new ContentRequest(description, docPath, content);
    } catch (Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  // Deletes text around the cursor widened to whole emoji spans; returns false when no emoji span is hit.
  public static boolean deleteSurroundingText(
      EditConnection connection,
      Editable editable,
      int before,
      int after,
      boolean allInCodePoints) {
    // A null editable or a negative length does nothing. The selection must be a single caret with
    // both ends set, so a ranged selection also returns false.
    if (editable == null || before < 0 || after < 0) {
      return false;
    }

    int beforeDeletion;
    int afterDeletion;
    final int selectionStart = Selection.getSelectionStart(editable);
    final int selectionEnd = Selection.getSelectionEnd(editable);
    if (selectionStart == -1 || selectionEnd == -1) {
      return false;
    }
    if (selectionStart != selectionEnd) {
      return false;
    }

    if (allInCodePoints) {
      // Walk back "before" code points; -1 marks a broken surrogate pair.
      {
        int remaining = Math.max(before, 0);
        boolean waitingHighSurrogate = false;
        final int N = editable.length();
        beforeDeletion = selectionStart;
        if (beforeDeletion < 0 || N < beforeDeletion || remaining < 0) {
          beforeDeletion = -1;
        } else {
          // Trace "a😀" (a, high, low) with the caret at 3 and before 1. Index 2 is a low
          // surrogate, so waitingHighSurrogate is set; index 1 is its high surrogate, so remaining
          // drops to 0 and beforeDeletion ends at 1.
          while (remaining > 0) {
            --beforeDeletion;
            if (beforeDeletion < 0) {
              // Running off the start counts as success at 0 unless a low surrogate is still
              // waiting for its high partner.
              beforeDeletion = waitingHighSurrogate ? -1 : 0;
              break;
            }
            char c = editable.charAt(beforeDeletion);
            if (waitingHighSurrogate) {
              if (!Character.isHighSurrogate(c)) {
                beforeDeletion = -1;
                break;
              }
              waitingHighSurrogate = false;
              remaining--;
            } else if (!Character.isSurrogate(c)) {
              remaining--;
            } else if (Character.isHighSurrogate(c)) {
              beforeDeletion = -1;
              break;
            } else {
              waitingHighSurrogate = true;
            }
          }
        }
      }

      // Walk forward "after" code points; -1 marks a broken surrogate pair.
      {
        int remaining = Math.max(after, 0);
        boolean waitingLowSurrogate = false;
        final int N = editable.length();
        afterDeletion = selectionEnd;
        if (afterDeletion < 0 || N < afterDeletion || remaining < 0) {
          afterDeletion = -1;
        } else {
          while (remaining > 0) {
            // Reaching the end stops early with fewer code points than asked, which is allowed;
            // only a dangling high surrogate fails.
            if (afterDeletion >= N) {
              if (waitingLowSurrogate) {
                afterDeletion = -1;
              }
              break;
            }
            char c = editable.charAt(afterDeletion);
            if (waitingLowSurrogate) {
              if (!Character.isLowSurrogate(c)) {
                afterDeletion = -1;
                break;
              }
              waitingLowSurrogate = false;
              remaining--;
              afterDeletion++;
            } else if (!Character.isSurrogate(c)) {
              remaining--;
              afterDeletion++;
            } else if (Character.isLowSurrogate(c)) {
              afterDeletion = -1;
              break;
            } else {
              // The high surrogate is stepped over now, and its code point is counted once the low
              // surrogate follows.
              afterDeletion++;
              waitingLowSurrogate = true;
            }
          }
        }
      }

      if (beforeDeletion == -1 || afterDeletion == -1) {
        return false;
      }
    } else {
      // Char mode clamps to the text bounds instead of checking surrogates: caret 2 with before 5
      // gives 0.
      beforeDeletion = Math.max(selectionStart - before, 0);
      afterDeletion = Math.min(selectionEnd + after, editable.length());
    }

    // Only emoji spans overlapping the range count; with none, false is returned and the text is
    // left untouched.
    EmojiSpan[] spans = editable.getSpans(beforeDeletion, afterDeletion, EmojiSpan.class);
    if (spans != null && spans.length > 0) {
      int startSpanBound = beforeDeletion;
      int endSpanBound = afterDeletion;
      for (EmojiSpan span : spans) {
        int start = editable.getSpanStart(span);
        int end = editable.getSpanEnd(span);
        // The range grows to cover each span that sticks out: range 3..5 with a span at 2..6
        // becomes 2..6.
        if (start < beforeDeletion) {
          startSpanBound = Math.min(start, startSpanBound);
        }
        if (end > afterDeletion) {
          endSpanBound = Math.max(end, endSpanBound);
        }
      }

      beforeDeletion = Math.max(startSpanBound, 0);
      afterDeletion = Math.min(endSpanBound, editable.length());

      // The delete runs between beginBatchEdit and endBatchEdit on the connection.
      connection.beginBatchEdit();
      editable.delete(beforeDeletion, afterDeletion);
      connection.endBatchEdit();
      return true;
    }
    return false;
  }

  /**
   * True only for SpannableText instances; other CharSequence types, and null, give false.
   */
  public boolean isSpannable(CharSequence text) {
    return text instanceof SpannableText;
  }

  /**
   * Reads the signatures with the GET_SIGNATURES flag; a package that is not installed raises
   * NameNotFoundException to the caller.
   */
  public Signature[] getPackageSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
    return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
  }

  /**
   * Rethrows any throwable, checked or not, without wrapping. The unchecked cast to T is erased,
   * so callers write throw sneakyRethrow(t) to satisfy the compiler while the original exception
   * propagates; no value is ever returned.
   */
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
    throw (T) t;
  }
}
