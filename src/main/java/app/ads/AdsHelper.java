/*
 * Gathers app-wide static helpers and one provider object whose behaviour is chosen by the kind
 * value fixed at construction. The static side loads, shows and removes ads, sizes banners, checks
 * package signing certificates against known sets, and pulls plain text out of DOCX and ODT zip
 * archives with an XML pull parser. The instance side implements several provider interfaces: kind
 * picks which crypto factory newCipher returns (18, 17, otherwise Signature) and which archive
 * format the fromUrl, fromUri and fromString loaders parse (24 for DOCX, otherwise ODT). initAds
 * creates the shared instance at most once under the class lock. Most ad and dialog paths read
 * flags from ServiceLocator.instance and log failures to AppLog.instance rather than throwing.
 */
package app.ads;

import app.cipher.CMapFont;
import app.cipher.CMapParser;
import app.callback.AppLog;
import app.callback.DialogButtonListener;
import app.callback.DialogClickListener;
import app.callback.DialogClickListener2;
import app.callback.EngagementPrefs;
import app.speech.ReadListener;
import app.speech.SpeechSettingsStore;
import app.rss.RssFeedSource;
import app.ai.AiRequestHandler;
import app.vreader.tasks.ItemTask;
import app.dispatch2.AppSetOptions;
import app.dispatch2.CallbackStub;
import app.dispatch2.ServiceHandle;
import app.dispatch2.ServiceStub;
import asset.loader.ResourceListener;

import playservices.ApiClient;
import playservices.SecurityProvider;

import cmap.CmapProvider;
import executor.ExecutorHandle;
import executor.SystemProvider;
import crypto.CipherProvider;
import hooks.LifecycleHooks;
import extras.CreationParams;

import support.ByteSource;
import app.dialog.AlertDialogBuilder;
import support.PropertyReader;

import app.content.ContentRequest;

import parcels.FormatChecker;

import certs.SignatureHistory;
import certs.SignatureIterator;
import certs.SignatureSet;

import app.core.ServiceLocator;
import preconditions.Checks;
import util.Ordinals;

import admob.AdBannerView;
import admob.AdRequestBuilder;
import admob.AdTestConfig;
import admob.AdViewRequest;

import adcallbacks.AdController;
import adcallbacks.AdDismissListener;
import adcallbacks.AdForwardCallback;
import adcallbacks.AdInitCallback;
import adcallbacks.AdLoadCallback;
import adcallbacks.AdShowCallback;

import aiui.DialogButtonClickListener;

import res.Styleable;
import card.CardBackground;
import card.CardMath;
import card.CardViewDelegate;
import galnelio.ReflectHelper;


import g.h;
import g.e;

import messages.Messages;
import paths.PathUtil;

import androidx.fragment.app.G_2;
import androidx.lifecycle.K;
import androidx.lifecycle.M_2;

import com.google.android.gms.ads.MobileAds;
import com.jaldario.ap.vreader.MainActivity;
import com.jaldario.ap.vreader.PaywallActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.net.URL;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public final class AdsHelper implements CmapProvider, SystemProvider, CipherProvider, M_2, LifecycleHooks, ReadListener, RssFeedSource, ResourceListener {

    /**
     * Shared helper set by initAds under the class lock; it stays null until initAds has run.
     */
    public static AdsHelper instance;

    /**
     * Read by the switch statements: newCipher tests 18 and 17, and the document loaders test 24;
     * the constructors shown here produce 8, 16, 0 or whatever value the caller passes.
     */
    public final int kind;

    public AdsHelper(int kind) { this.kind = kind; }

    /**
     * The options argument is not read; kind is fixed at 8, which falls into the default branches
     * (Signature factory, ODT parsing).
     */
    public AdsHelper(AppSetOptions options) { this.kind = 8; }

    public static void loadInterstitial(MainActivity a, AiRequestHandler eh) {
        try {
            Context context=a.getApplicationContext();
            ServiceLocator config = ServiceLocator.instance;
            if (1 == 0 && config.adsEnabled) {
                AdRequestBuilder b3=new AdRequestBuilder(3);
                AdViewRequest r=new AdViewRequest(b3);
                v1.a_2.a(context, Ordinals.equal(1, 1) ? "ca-app-pub-0000000000000000/0000000000" : "", r,
                        new AdLoadCallback(eh,context));
                return;
            }
        } catch (Exception e) {
            // Failures are logged under this tag and not rethrown, so the caller always gets a
            // normal return.
            AppLog.instance.logError("load interst", e);
        }
    }

    /**
     * Starts the intent only while the activity is neither destroyed nor finishing, and does
     * nothing otherwise; an exception from startActivity is logged, not propagated, which is why
     * showInterstitialOrForward uses this as its fallback.
     */
    public static void startActivitySafely(Activity ac, Intent in) {
        try {
            if (!ac.isDestroyed() && !ac.isFinishing()) {
                ac.startActivity(in);
            }
        } catch (Exception e) {
            AppLog.instance.logError("movetoa", e);
        }
    }

    /**
     * Returns true only after registering an AdShowCallback on the handler's stored interstitialAd
     * object and passing it the activity; every other path, exceptions included, returns false so
     * callers can carry on without an ad.
     */
    public static boolean showInterstitial(Activity ac, AiRequestHandler eh, AdDismissListener listener) {
        try {
            ServiceLocator config = ServiceLocator.instance;
            if (1 == 0 && !config.interstitialSuppressed && eh != null) {
                v1.a_2 ia=(v1.a_2) eh.interstitialAd;
                if (ia != null) {
                    Context context=ac.getApplicationContext();
                    ia.b(new AdShowCallback(eh,context,listener));
                    ia.c(ac);
                    return true;
                }
            }
        } catch (Exception e) {
            AppLog.instance.logError("show interst", e);
        }
        return false;
    }

    public static final boolean isGooglePackageSigned(PackageInfo pi) {
        if (pi == null) {
            return false;
        }
        // True selects GoogleSignatures.fullSignatures and false selects strictSignatures; the two
        // named packages get the full set only when FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP (0x1 |
        // 0x80 = 0x81) is set, and every other package gets it unconditionally.
        boolean isPlayGms;
        if ("com.android.vending".equals(pi.packageName) || "com.google.android.gms".equals(pi.packageName)) {
            ApplicationInfo applicationInfo = pi.applicationInfo;
            isPlayGms = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
        } else {
            isPlayGms = true;
        }

        try {
            SignatureSet signatureSet = isPlayGms ? GoogleSignatures.fullSignatures : GoogleSignatures.strictSignatures;
            int sdk = Build.VERSION.SDK_INT;
            SignatureHistory sigs;
            // Below API 28 only the legacy signatures array exists; a package with zero or several
            // signatures yields an empty history, which the isEmpty check turns into the digest
            // fallback in the catch block.
            if (sdk < Build.VERSION_CODES.P) {
                Signature[] sa = pi.signatures;
                byte[] arr = null;
                if (sa != null && sa.length == 1) {
                    arr = sa[0].toByteArray();
                }
                if (arr != null) {
                    Object[] elements = {arr};
                    Checks.checkElementsNotNull(elements, 1);
                    sigs = new SignatureHistory(elements, 1);
                } else {
                    sigs = SignatureHistory.EMPTY;
                }
            } else {
                if (sdk < Build.VERSION_CODES.P) {
                    throw new IllegalStateException();
                }

                SigningInfo si = pi.signingInfo;
                // From API 28 the signing-certificate history is used, and only for single-signer
                // packages; a multi-signer package or a missing history yields an empty history.
                if (si != null && !si.hasMultipleSigners() && si.getSigningCertificateHistory() != null) {
                    Object[] elements = new Object[4];
                    Signature[] history = si.getSigningCertificateHistory();
                    int count = 0;
                    for (Signature signature : history) {
                        byte[] bytes = signature.toByteArray();
                        // grow the backing array the way a list builder does
                        int capacity = elements.length;
                        int needed = count + 1;
                        // needed can only go negative when count is already Integer.MAX_VALUE and
                        // the increment wraps around.
                        if (needed < 0) {
                            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                        }
                        int newCapacity;
                        if (needed <= capacity) {
                            newCapacity = capacity;
                        } else {
                            // Capacity grows to half again plus one: the fifth certificate grows 4
                            // slots to 4/2+4+1 = 7, and the eighth grows 7 to 3+7+1 = 11.
                            newCapacity = (capacity >> 1) + capacity + 1;
                            if (newCapacity < needed) {
                                int highestOneBit = Integer.highestOneBit(count);
                                newCapacity = highestOneBit + highestOneBit;
                            }
                            // Clamps a capacity that overflowed int to Integer.MAX_VALUE rather
                            // than passing a negative size to Arrays.copyOf.
                            if (newCapacity < 0) {
                                newCapacity = Integer.MAX_VALUE;
                            }
                        }
                        if (newCapacity > capacity) {
                            elements = Arrays.copyOf(elements, newCapacity);
                        }
                        elements[count] = bytes;
                        count = needed;
                    }
                    // Slots past count are unused growth space, so passing count keeps the
                    // trailing nulls out of the history.
                    sigs = count == 0 ? SignatureHistory.EMPTY : new SignatureHistory(elements, count);
                } else {
                    sigs = SignatureHistory.EMPTY;
                }
            }

            // An empty history is signalled with IllegalArgumentException so that the catch below
            // retries with the digest-based check rather than returning false here.
            if (sigs.isEmpty()) {
                throw new IllegalArgumentException("Unable to obtain package certificate history.");
            }

            // Returns true as soon as any certificate in the history, current or earlier, equals
            // an entry of the chosen set byte for byte; if none match after all pairs are
            // compared, the result is false.
            List list = sigs.elements();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                byte[] sig = (byte[]) list.get(i);
                SignatureIterator s = signatureSet.listIterator(0);
                while (s.hasNext()) {
                    if (Arrays.equals(sig, (byte[]) s.next()))
                        return true;
                }
            }
            return false;
        } catch (IllegalArgumentException e) {
            // The fallback compares against the whole digests array when isPlayGms is true, and
            // against digests[0] alone otherwise; a non-null match falls through to the final
            // return true.
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");
            SignatureDigest verifier = isPlayGms ? findMatchingSignature(pi, GoogleSignatures.digests) : findMatchingSignature(pi, GoogleSignatures.digests[0]);
            if (verifier == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works only with exactly one legacy signature: zero or several log a warning and return null.
     * Otherwise it returns the first supplied digest equal to a ByteSignatureDigest built from
     * that signature's bytes, or null when none match or the signatures array is null.
     */
    public static SignatureDigest findMatchingSignature(PackageInfo packageInfo, SignatureDigest... signatureDigests) {
        Signature[] sigs = packageInfo.signatures;
        if (sigs != null) {
            if (sigs.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            ByteSignatureDigest digest = new ByteSignatureDigest(packageInfo.signatures[0].toByteArray());

            for (int j = 0; j < signatureDigests.length; ++j) {
                if (signatureDigests[j].equals(digest))
                    return signatureDigests[j];
            }
        }
        return null;
    }

    /**
     * A failure to launch PaywallActivity is logged and the method returns quietly.
     */
    public static void showPaywall(AdsHelper helper, Activity ac) {
        try {
            Intent i = new Intent(ac, PaywallActivity.class);
            ac.startActivity(i);
        } catch (Exception e) {
            AppLog.instance.logError("showing paywall", e);
            return;
        }
    }

    public static AdsHelper parseStyle(Context context, int styleResId){
        // A styleResId of 0 is rejected before any attributes are read.
        Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray themeAttributes = context
                .obtainStyledAttributes(styleResId, Styleable.CALENDAR_ITEM);
        int start = themeAttributes
                .getDimensionPixelOffset(0, 0);
        int top =
                themeAttributes.getDimensionPixelOffset(2, 0);
        int end =
                themeAttributes.getDimensionPixelOffset(1, 0);
        int bottom =
                themeAttributes.getDimensionPixelOffset(3, 0);
        // Rect takes left, top, right, bottom, so attribute index 0 is the left offset, 2 the top,
        // 1 the right and 3 the bottom; a missing attribute contributes 0.
        Rect padding = new Rect(start, top, end, bottom);

        ReflectHelper.copyAttr(context, themeAttributes, 4);
        ReflectHelper.copyAttr(context, themeAttributes, 9);
        ReflectHelper.copyAttr(
                context, themeAttributes, 7);
        themeAttributes.getDimensionPixelSize(8, 0);
        int shapeScheme =
                themeAttributes.getResourceId(5, 0);
        int shape =
                themeAttributes.getResourceId(6, 0);
        C2.m_2.a(context, shapeScheme, shape, new C2.a_2(0)).a();
        // The TypedArray is recycled only after its last read, because a recycled array must not
        // be read again.
        themeAttributes.recycle();
        // The returned helper has kind 16, which takes the default branch in every switch
        // statement in this class.
        AdsHelper helper = new AdsHelper(16);
        Checks.customZeroCheck(padding.left);
        Checks.customZeroCheck(padding.top);
        Checks.customZeroCheck(padding.right);
        Checks.customZeroCheck(padding.bottom);

        return helper;
    }

    /**
     * Looks up the ad container by its view id and returns early if it is missing. It first
     * removes the pending AdController runnable posted by adaptBanner so that it cannot run
     * against the emptied container, then destroys each AdBannerView child before removeAllViews
     * detaches them.
     */
    public static void destroyBanner(h a, AdController init){
        try {
            FrameLayout adlo=(FrameLayout) a.findViewById(2131230813);
            if (adlo==null) return;
            if (init!=null) adlo.removeCallbacks(init);
            for (int i=0;i<adlo.getChildCount();++i) {
                View v=adlo.getChildAt(i);
                if (v instanceof AdBannerView) {
                    AdBannerView bv=(AdBannerView) v;
                    bv.destroy();
                }
            }
            adlo.removeAllViews();
        } catch (Exception e) {
            AppLog.instance.logError("destroy banner", e);
        }
    }

    @SneakyThrows
    public static String extractTextFromXml(String xml) {
        StringBuilder b = new StringBuilder();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xml));

        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("t")) {
                // Steps onto the element's first content; an empty element lands on END_TAG, where
                // getText returns null, so it adds nothing.
                xmlPullParser.next();
                if (xmlPullParser.getText() != null) b.append(xmlPullParser.getText()).append(" ");
            }
            eventType = xmlPullParser.next();
        }
        b.trimToSize();
        return b.toString();
    }

    /**
     * Builds running text from ODT-style markup. p, h and span elements contribute their first
     * text followed by a space, while line-break, s and tab elements each become one space. For
     * example, <p>Hi<text:tab/>there</p> gives "Hi " + " " + "there ", which is "Hi  there ". Tags
     * are matched by local name only.
     */
    @SneakyThrows
    public static String extractParagraphsFromXml(String xml) {
        StringBuilder b = new StringBuilder();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xml));

        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("p")) {
                xmlPullParser.next();
                if (xmlPullParser.getText() != null) b.append(xmlPullParser.getText()).append(" ");
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("h")) {
                xmlPullParser.next();
                if (xmlPullParser.getText() != null) b.append(xmlPullParser.getText()).append(" ");
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("line-break")) {
                // The parser now sits on the empty element's END_TAG, and the next() at the bottom
                // of the loop moves past it.
                xmlPullParser.next();
                b.append(" ");
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("s")) {
                xmlPullParser.next();
                b.append(" ");
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("span")) {
                xmlPullParser.next();
                if (xmlPullParser.getText() != null)
                    b.append(xmlPullParser.getText()).append(" ");
                else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("span")) {
                    // a nested span starts here: handle it without advancing further
                    continue;
                }
            } else if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("tab")) {
                xmlPullParser.next();
                b.append(" ");
            }
            // Text the loop lands on itself (after an inline element, or inside a span that opens a
            // paragraph) belongs to the paragraph too.
            if (eventType == XmlPullParser.TEXT) b.append(xmlPullParser.getText()).append(" ");
            // Inside a handled branch, eventType still holds START_TAG, so the TEXT check above
            // cannot append the same text a second time.
            eventType = xmlPullParser.next();
        }
        b.trimToSize();
        return b.toString();
    }

    public static k1.g_2 computeBannerSize(h mainView, FrameLayout adlo) {
        DisplayMetrics met=mainView.getResources().getDisplayMetrics();
        // Converts the container width from pixels to dp; for example, 1080 px at density 2.75
        // gives 392 dp.
        int deviceWidth= (int) (adlo.getWidth()/met.density);
        k1.g_2 adSize=k1.g_2.i;


        // The value -1 means the screen height is unknown; it stays -1 only when the resources,
        // the display metrics or the configuration is null.
        int maxHeight=-1;
        do {
            Context context = mainView.getApplicationContext();
            if (context == null) context = mainView;
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
                maxHeight = Math.round((float) displayMetrics.heightPixels / displayMetrics.density);
            }

        } while (false);
        do {
            if (maxHeight==-1) {
                adSize=k1.g_2.k;
            } else {
                int smartMaxBannerHeight=90;
                // The height cap is 15% of the screen height, but never more than 90 dp: a screen
                // 851 dp tall gives 128, which is capped to 90.
                maxHeight = Math.round(maxHeight * .15F);
                maxHeight = Math.min(smartMaxBannerHeight, maxHeight);
                do {
                    int height;
                    // Each width band scales the 728x90, 468x60 or 320x50 aspect ratio to the
                    // actual width, with fixed heights of 81 and 68 between the bands. For
                    // example, 392 dp falls in the last band and gives round(50*392/320) = 61.
                    if (deviceWidth > 655) {
                        height = Math.round(90.0F * ((float) deviceWidth / 728.0F));
                    } else if (deviceWidth > 632) {
                        height = 81;
                    } else if (deviceWidth > 526) {
                        height = Math.round(60.0F * ((float) deviceWidth / 468.0F));
                    } else if (deviceWidth > 432) {
                        height = 68;
                    } else {
                        height = Math.round(50.0F * ((float) deviceWidth / 320.0F));
                    }

                    maxHeight = Math.min(maxHeight, height);

                    // The 50 dp floor is applied after the cap, so it wins on short screens: 300
                    // dp tall gives 45, which is raised to 50. The 392 dp by 851 dp example ends
                    // as 392x61.
                    maxHeight = Math.max(maxHeight, 50);
                    adSize=new k1.g_2(deviceWidth, maxHeight);
                } while (false);

            }
            adSize.d = true;
            return adSize;
        } while (false);
    }

    @SneakyThrows
    public static ContentRequest parseDocxStream(InputStream is, String path){
        byte[] buf = new byte[2048];
        // Try-with-resources closes the ZipInputStream and, through it, the caller's stream, even
        // when parsing fails.
        try(ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {

            ZipEntry zipEntry;
            ByteArrayOutputStream sws = new ByteArrayOutputStream();
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Only the word/document.xml entry is buffered; every other entry is skipped
                // unread by getNextEntry. The bytes are decoded as UTF-8 only after the whole
                // archive has been walked.
                if ("word/document.xml".equals(zipEntry.getName())) {
                    while (true) {
                        int n = zis.read(buf);
                        if (n <= 0) break;
                        sws.write(buf, 0, n);
                    }
                }
            }
            String txt = extractTextFromXml(sws.toString("UTF-8"));
            // The full text is passed whole and also as a version passed through truncate with 75,
            // together with the given path.
            return new ContentRequest(source.PropertyReader.truncate(txt, 75), path, txt);
        }
    }

    @SneakyThrows
    public static ContentRequest parseOdtStream(InputStream is, String path){
        byte[] buf = new byte[2048];
        try(ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {

            ZipEntry zipEntry;
            ByteArrayOutputStream sws = new ByteArrayOutputStream();
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Same flow as parseDocxStream, but only content.xml is buffered and it is parsed
                // with the paragraph-aware extractor.
                if ("content.xml".equals(zipEntry.getName())) {
                    while (true) {
                        int n = zis.read(buf);
                        if (n <= 0) break;
                        sws.write(buf, 0, n);
                    }
                }
            }
            String txt = extractParagraphsFromXml(sws.toString("UTF-8"));
            return new ContentRequest(source.PropertyReader.truncate(txt, 75), path, txt);
        }
    }

    public static void initAds(Context applicationContext) {
        // The security provider install runs on every call, before the lock; only the setup and
        // instance creation below are limited to the first call.
        SecurityProvider.install(applicationContext);
        // The class-level lock stops two concurrent first calls from both running
        // ProviderSetup.start and creating two instances.
        synchronized (AdsHelper.class) {
            if (instance==null) {
                ProviderSetup.start(applicationContext);
                // The shared instance has kind 0, so it takes the default branches: the Signature
                // factory and ODT parsing.
                AdsHelper helper = new AdsHelper(0);
                applicationContext.getApplicationContext();
                instance = helper;
            }
        }
    }

    public static Path makeLinePath(float startX, float startY, float endX, float endY) {
        // A single straight segment from the start point to the end point.
        Path p=new Path();
        p.moveTo(startX, startY);
        p.lineTo(endX, endY);
        return p;
    }

    public static void initAdMob(Context appContext) {
        try {
            List<String> testDeviceIds = Arrays.asList(
                    "B3EEABB8EE11C2BE770B684D95219ECB",
                    "F725E48B1C822E023A5980424A468AEB",
                    "DD843B9209C08D22A85E0162A5BCA1B6",
                    "85C02631138BCC12D21FCF6EFED90275",
                    "433CA1C6C7A078AB30D656A14F1F56E9",
                    "DE371305ACC43AA6A04157D12CB79C28",
                    "C86C179C8C7E599CDC750E9D8842D5D9",
                    "FD4EDEAC1A41A9A0FCE104E02C7B8796",
                    "D9322CDF0627F121C500C405F68B2313",
                    "AC4074478F2A4A7851B7542A9A226690",
                    "74B9CC9688BF91C1077220CDE67673C7",
                    "74B9CC9688BF91C1077220CDE67673C7",
                    "CA68ED8F122F4E288E8408A4B5276A2A",
                    "4DBEEBA9451AB2173C60FDF824FFCD21",
                    "74B9CC9688BF91C1077220CDE67673C7",
                    "74B9CC9688BF91C1077220CDE67673C7",
                    "012223EFAAA38BF01375FDD17085EAEC",
                    "1EB8066816870C188E8B741115311B0F",
                    "1777C15CABD9D634A0EFBD9B846DCB6D",
                    "626718E3101B7536948AE18AC6C806C0",
                    "DAEDD3E26665EF2FD15E2A63BD29DFF1",
                    "AEB7DFE7D6F422D30BFE77D057210A64");

            // The IDs are copied into a fresh mutable list, duplicates included, before being
            // wrapped in the test configuration.
            ArrayList<String> ids = new ArrayList<>();
            ids.clear();
            ids.addAll(testDeviceIds);

            AdTestConfig requestConfig = new AdTestConfig(ids);
            q1.I0_2 settingsManager = q1.I0_2.d();
            // The configuration is stored under the settings object's lock before
            // MobileAds.initialize is called, so it is already in place when initialization
            // starts.
            synchronized (settingsManager.h) {
                settingsManager.j = requestConfig;
            }
            // Any failure, whether in configuration or initialization, is logged and swallowed.
            MobileAds.initialize(appContext, new AdInitCallback());
        } catch (Exception e) {
            AppLog.instance.logError("admob init", e);
        }
    }

    /**
     * Returns true only when an active network reports connected or connecting. It returns false
     * when there is no ConnectivityManager, no active network, or any exception; the inner catch
     * also logs the exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            try {
                ConnectivityManager conManager = (ConnectivityManager) context.
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conManager!=null) {
                    NetworkInfo network = conManager.getActiveNetworkInfo();
                    if (network!=null) {
                        return network.isConnectedOrConnecting();

                    }
                }
            } catch (Exception e2) {
                AppLog.instance.logError("Ads connection availability", e2);
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onEvent(int newState, Serializable data) {
    }

    @Override
    public K b(Class modelClass) {
        // Every call returns a fresh G_2(true), whatever class is requested.
        return new G_2(true);
    }

    @Override
    public K c(Class modelClass, CreationParams extras) {
        // The extras are ignored, so both factory paths give the same result.
        return b(modelClass);
    }

    public void updateCardPadding(CardViewDelegate a, float radius) {
        Drawable d = (Drawable) a.background;
        CardBackground bg = (CardBackground) d;
        r.b_2 cardView = (r.b_2) a.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        do {
            // The drawable is updated only when the radius or either flag differs, which avoids a
            // redundant bounds recomputation and redraw when nothing changed.
            if (radius!=bg.radius || bg.useCompatPadding!=useCompatPadding || bg.preventCornerOverlap!=preventCornerOverlap) {
                bg.radius=radius;
                bg.useCompatPadding=useCompatPadding;
                bg.preventCornerOverlap=preventCornerOverlap;
                bg.updateBounds(null);
                bg.invalidateSelf();
            }
        } while (false);

        if (!cardView.getUseCompatPadding()) {
            // Without compat padding the card takes no inset at all.
            a.setPadding(0, 0, 0, 0);
        } else {

            // The background is read again after the update, so contentRadius is the radius just
            // stored above.
            CardBackground content = (CardBackground) ((Drawable) a.background);
            float contentRadius;
            float contentShadow;
            contentRadius = content.radius;
            contentShadow = content.shadow;
            // The offsets are rounded up to whole pixels (3.2 becomes 4) and applied symmetrically
            // on both sides.
            int hOffset = (int) Math.ceil(CardMath.calcHorizontal(contentRadius, contentShadow, cardView.getPreventCornerOverlap()));
            int vOffset = (int) Math.ceil(CardMath.calcVertical(contentRadius, contentShadow, cardView.getPreventCornerOverlap()));

            a.setPadding(hOffset, vOffset, hOffset, vOffset);
        }
    }

    public AdController adaptBanner(h mainView, FrameLayout adlo, int style) {
        try {
            // Posting runs the controller later on the view's thread instead of synchronously. The
            // returned controller is what destroyBanner hands to removeCallbacks to cancel it if
            // it is still pending; null means creation or posting threw.
            AdController init=new AdController(this, mainView, style, adlo);
            adlo.post(init);
            return init;
        } catch (Exception e) {
            AppLog.instance.logError("adaptbanner", e);
        }
        return null;
    }

    public boolean shouldShowMainBanner(h a, int entryType) {
        boolean connected = false;
        // Entry types 5 and 6 return false without any checks.
        if (entryType != 5 && entryType != 6) {
            try {
                if (ServiceLocator.instance.adsEnabled && 1 == 0) {
                    try {
                        int h = a.getResources().getDisplayMetrics().heightPixels;
                        // Inside the ads branch, screens shorter than 480 px are refused; after
                        // that, the result is whether a network is connected or connecting.
                        if (h < 480) return false;
                    } catch (Exception e) {
                        AppLog.instance.logError("main view for small", e);
                    }

                    try {
                        ConnectivityManager conManager = (ConnectivityManager) a.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conManager != null) {
                            NetworkInfo network = conManager.getActiveNetworkInfo();
                            if (network != null) {
                                if (network.isConnectedOrConnecting()) {
                                    connected = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("Ads connection availability", e);
                    }

                    return connected;
                }
            } catch (Exception e) {
                // An exception from the ServiceLocator lookup yields true rather than false.
                return true;
            }
        }
        return false;
    }

    public void showInterstitialOrForward(AiRequestHandler fi, Activity ac, Intent in){
        try {
            ServiceLocator config = ServiceLocator.instance;
            // When interstitials are suppressed or there is no handler, the intent starts
            // immediately.
            if (1 != 0 || config.interstitialSuppressed || fi==null){
                ac.startActivity(in);
            } else {
                v1.a_2 currentInterstitialAd=(v1.a_2) fi.interstitialAd;
                if (currentInterstitialAd == null) {
                    ac.startActivity(in);
                } else {
                    Context context=ac.getApplicationContext();
                    if (!ac.isDestroyed() && !ac.isFinishing()) {
                        // The intent is handed to AdForwardCallback instead of being started here;
                        // if the activity is destroyed or finishing, nothing starts at all.
                        currentInterstitialAd.b(new AdForwardCallback(this, fi, context, ac, in));
                        currentInterstitialAd.c(ac);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.instance.logError("show interst fwd", e);
            // On any failure, navigation is still attempted, through the guarded
            // startActivitySafely.
            startActivitySafely(ac, in);
        }
    }

    public void showOffersDialog(MainActivity ac) {
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(ac, 2131886083);
            g.b_2 params = builder.params;
            params.e = params.a.getText(2131820913);
            params.c = 2131623939;
            params.g = ac.getString(2131820595);

            // The positive button is wired to a DialogClickListener built from this helper and the
            // activity, and the negative button to a DialogClickListener2 built from the activity.
            DialogClickListener positiveListener = new DialogClickListener(this, ac, 1);
            params.h = params.a.getText(2131820638);
            params.i = positiveListener;

            DialogClickListener2 negativeListener = new DialogClickListener2(2, ac);
            params.j = params.a.getText(2131820742);
            params.k = negativeListener;
            e dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is logged, and no dialog appears.
            AppLog.instance.logError("show offers window", e);
        }
    }

    public void showOffersView(Activity ac) {
        try {
            View view=ac.getLayoutInflater().inflate(2131427491, null);
            AlertDialogBuilder builder = new AlertDialogBuilder(ac, 2131886083);
            builder.params.o = view;
            // The dialog is created before its buttons are wired because both click listeners take
            // the dialog instance in their constructors.
            e dialog = builder.create();

            View viewp = view.findViewById(2131231276);
            viewp.setOnClickListener(new DialogButtonListener(ac,dialog,2));

            View viewx = view.findViewById(2131230736);
            viewx.setOnClickListener(new DialogButtonClickListener(this,ac,dialog));

            dialog.show();

            ac.getString(2131820638);
        } catch (Exception e) {
            AppLog.instance.logError("show offers window", e);
        }
    }

    public void maybeShowOffers(MainActivity ac) {
        try {
            // Offers require at least one saved voice, more than two launches and a positive
            // addCount.
            if (!SpeechSettingsStore.instance.loadSettings(ac).voices.isEmpty()) {
                int launchCountBeforeOffer=2;
                if (EngagementPrefs.getInstance(ac).launchCount>launchCountBeforeOffer && EngagementPrefs.getInstance(ac).addCount > 0L) {
                    EngagementPrefs prefs = EngagementPrefs.getInstance(ac);
                    // 7*24*60*60*1000 is 604,800,000 ms, so at least one full week must have
                    // passed since the stored offer time.
                    if (System.currentTimeMillis() - prefs.offersTime > 7*24*60*60*1000L) { // 7days
                        if (1 == 0 && isNetworkAvailable(ac)) {
                            prefs = EngagementPrefs.getInstance(ac);
                            // The time is recorded in memory and in preferences before the view is
                            // shown, so a failure in showOffersView still counts as an offer for
                            // the weekly limit.
                            prefs.offersTime = System.currentTimeMillis();
                            SharedPreferences.Editor ed = EngagementPrefs.getEditor(ac);
                            ed.putLong("vreader.user.engagement.offers_datetime.1", prefs.offersTime);
                            ed.apply();
                            showOffersView(ac);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.instance.logError("show offers", e);
        }
    }

    @Override
    public void onCompressed() {
    }

    @Override
    public Object newCipher(String name, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The return type is Object, so callers must cast according to kind: 18 gives a
        // KeyPairGenerator, 17 a Cipher, and any other kind a Signature. A null provider falls
        // back to the platform's default provider lookup.
        switch (kind) {
            case 18:
                return provider == null ?
                        KeyPairGenerator.getInstance(name)
                        : KeyPairGenerator.getInstance(name, provider);
            case 17:
                return provider == null
                        ? Cipher.getInstance(name)
                        : Cipher.getInstance(name, provider);
            default:
                return provider == null
                        ? java.security.Signature.getInstance(name)
                        : java.security.Signature.getInstance(name, provider);
        }
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor, so callers that must share a thread have
        // to keep and reuse the returned handle.
        return new ExecutorHandle(3, Executors.newSingleThreadExecutor());
    }

    @Override
    public void release() {
    }

    @Override
    public CMapFont loadCmap(String resourceName) throws IOException {
        // The resource name is resolved under the cmaps directory; a missing resource throws an
        // IOException whose message includes the full path.
        String path = PathUtil.join("com/pdflib/text/pdf/fonts/cmaps/", resourceName);
        InputStream is = PropertyReader.openResource(null, path);
        if (is == null) {
            throw new IOException(Messages.format("the.cmap.1.was.not.found", path));
        } else {

            ByteSource source;
            try {
                byte[] data = PropertyReader.readFully(is);
                source = new ByteSource(data);
            } finally {
                // The stream is closed even if readFully throws, and a failure to close is
                // ignored, so the data already read is still used.
                try {
                    is.close();
                } catch (IOException closeError) {

                }

            }

            // Parsing starts only after the whole resource is in memory and the stream is closed.
            CMapParser cidcm = new CMapParser(source);
            return new CMapFont(cidcm);
        }
    }

    @Override
    @SneakyThrows
    public ContentRequest fromUrl(Context context, URL url) {
        switch (kind) {
            case 24:
                // getFile returns the URL path together with any query string, and that becomes
                // the path in the result. Exceptions from openStream escape unchecked through
                // @SneakyThrows.
                return parseDocxStream(url.openStream(), url.getFile());
            default:
                return parseOdtStream(url.openStream(), url.getFile());
        }
    }

    @Override
    public ContentRequest fromUri(Context context, Uri uri, String name) throws FileNotFoundException {
        switch (kind) {
            case 24:
                // The caller's name is used as given, and the opened stream is closed by the parse
                // method.
                return parseDocxStream(context.getContentResolver().openInputStream(uri), name);
             default:
                 return parseOdtStream(context.getContentResolver().openInputStream(uri), name);
        }
    }

    @Override
    @SneakyThrows
    public ContentRequest fromString(Context context, String path){
        switch (kind) {
            case 24:
                File file = new File(path);
                // Only the last path segment is used as the name; a missing file surfaces as
                // FileNotFoundException through @SneakyThrows.
                String name = file.getName();
                return parseDocxStream(new FileInputStream(path), name);
             default:
                 file = new File(path);
                 name = file.getName();
                 return parseOdtStream(new FileInputStream(path), name);
        }
    }

    @Override
    @SneakyThrows
    public void bindAppSet(Object binder, Object callback) {
        ApiClient client = (ServiceHandle) binder;
        ItemTask itemTask = (ItemTask) callback;
        ServiceStub serviceStub = (ServiceStub) client.getBinder();
        CallbackStub s = new CallbackStub(itemTask);
        // Builds the Binder call by hand: interface token, the int 1 that marks a non-null
        // parcelable in the usual AIDL layout, an empty parcelable section, then the callback
        // binder. The remote side reads these fields in this exact order, so the sequence must not
        // change.
        Parcel trans = Parcel.obtain();

        trans.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
        trans.writeInt(1);
        FormatChecker.finish(trans, FormatChecker.start(trans, 20293));
        trans.writeStrongBinder(s);
        Parcel resp = Parcel.obtain();
        try {
            // Transaction code 1 with flags 0 is a two-way call that waits for the reply.
            // readException rethrows any exception the service wrote into the reply, and both
            // parcels are recycled in every case.
            serviceStub.remote.transact(1, trans, resp, 0);
            resp.readException();
        } finally {
            trans.recycle();
            resp.recycle();
        }
    }
}
