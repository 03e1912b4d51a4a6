/*
 * Holds eight untyped slots that serve unrelated roles, depending on which constructor filled
 * them. The Application constructor wires a graph of providers and backs the lazily created
 * singleton. The ReaderService constructor prepares transport buttons for a media-style playback
 * notification. The eight-argument constructor feeds a consent component that sets up a page load
 * in a(), reacts to actions posted from a consent form and posts a consent request over HTTP. Each
 * method casts the slots to the types its own role expects, so calling it on an instance built for
 * another role can end in a ClassCastException. Consent actions come in through handleConsentUrl,
 * which hands them to a SwitchTask, and handleAction then drives the ConsentForm kept in
 * rewindAction.
 */
package app.consent;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.gms.internal.ads.C8;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.K6;
import com.google.android.gms.internal.ads.OC;
import com.google.android.gms.internal.ads.Qg;
import com.google.android.gms.internal.ads.Wg;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.Yg;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.x8;
import com.google.android.gms.internal.ads.zn;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ReaderService;
import com.jaldario.ap.vreader.SplashActivity;

import app.core.ObjectHolder;
import app.dispatch.SwitchTask;
import app.callback.ConsentActionHandler;
import app.ads.AdsHelper;
import app.prefs.NotificationChannelHelper;
import app.di.InstanceFactory;
import app.factories.IndexedFactory;
import app.wiring.ProviderTriple;
import app.assembly.CompositeProvider;
import app.future.ResultFuture;
import app.runtime.AdRuntime;
import app.webview.WebViewSpec;
import app.config.WebViewConfig;
import app.environment.WebViewEnvironment;
import app.exec.HandlerExecutor;
import app.notification.NotificationAction;
import app.notification.NotificationBuilder;
import app.mediastyle.MediaNotificationStyle;
import app.request.ConsentRequestParams;
import app.device.DeviceInfo;
import app.response.ConsentResponse;
import app.bridge.ContentRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ConsentManager implements ActionHandler, OC {
   /**
    * Assigned only in getInstance, under the class lock, and never by the constructors themselves.
    */
   public static ConsentManager instance;

   /**
    * Typed as Object because each constructor puts different kinds of value here: providers in the
    * Application constructor, NotificationActions and the NotificationManager in the ReaderService
    * constructor, and caller-supplied objects in the eight-argument one. Methods cast them to what
    * their role needs.
    */
   public final Object context;
   public final Object activity;
   public final Object playPauseAction;
   public final Object executor;
   public final Object previousAction;
   public final Object fastForwardAction;
   public final Object notificationManager;
   public final Object rewindAction;
   /** The Handler and consent store that SwitchTask case 15 reads (UMP consent-info role); consent is switched off, so they stay null. */
   public Object handler;
   public Object store;

   /**
    * Later providers take earlier ones as inputs, so these statements must keep their order. The
    * InstanceFactory in activity is built first because nearly every other provider depends on it.
    * context is set to this object, not to the application.
    */
   public ConsentManager( Application application ) {
      this.context = this;
      this.activity = new InstanceFactory( 21, application );
      SingletonProvider applicationProvider = SingletonProvider.of( new DerivedProvider( (InstanceFactory) this.activity, 0 ) );
      this.playPauseAction = applicationProvider;
      this.executor = SingletonProvider.of( DefaultFactory.INSTANCE );
      ObjectHolder holder = new ObjectHolder( 12, this );
      this.previousAction = SingletonProvider.of( new InstanceFactory( 20, holder ) );
      PairedProvider pairedProvider = new PairedProvider( (InstanceFactory) this.activity, applicationProvider, 1 );
      this.fastForwardAction = SingletonProvider.of( new IndexedFactory( 11 ) );
      SingletonProvider instanceProvider = SingletonProvider.of( new InstanceFactory( 19, this.activity ) );
      SingletonProvider pairedSingleton = SingletonProvider.of( new PairedProvider( (InstanceFactory) this.activity, instanceProvider, 0 ) );
      // In this constructor notificationManager holds a B_2 variant 11, not a NotificationManager.
      this.notificationManager = new android.support.v4.media.session.B_2( this.activity, applicationProvider, pairedSingleton, 11 );
      ProviderTriple triple = new ProviderTriple( this.fastForwardAction, this.notificationManager, applicationProvider, 11 );
      CompositeProvider composite = new CompositeProvider( this.activity, this.executor, applicationProvider, this.previousAction,
              pairedProvider, triple, this.fastForwardAction );
      // rewindAction is built last because it needs composite, which in turn needs every provider
      // created above it.
      this.rewindAction = SingletonProvider.of(
              new android.support.v4.media.session.B_2( applicationProvider, composite, this.previousAction, 12 ) );
   }

   /**
    * Stores the arguments as they are. The seventh argument goes to rewindAction and the eighth to
    * notificationManager, the reverse of the field order. a() relies on this shape: context is a
    * Context, playPauseAction a WebViewConfig, executor a WebViewEnvironment and
    * notificationManager the URL string.
    */
   public ConsentManager( Context context, Object activity, Object playPauseAction,
                          Object executor, Object previousAction, Object fastForwardAction,
                          Object rewindAction, Object notificationManager ) {
      this.context = context;
      this.activity = activity;
      this.playPauseAction = playPauseAction;
      this.executor = executor;
      this.previousAction = previousAction;
      this.fastForwardAction = fastForwardAction;
      this.rewindAction = rewindAction;
      this.notificationManager = notificationManager;
   }

   /**
    * Builds one NotificationAction per transport control, each pairing a drawable, a media-button
    * PendingIntent and a title. The long passed to buildMediaButtonPendingIntent is the
    * PlaybackStateCompat action flag that the button sends. Field names do not match their
    * contents here: activity holds the action built with flag 4, playPauseAction the one with flag
    * 2, and executor the one with flag 32. buildNotification picks the actions by these fields.
    */
   public ConsentManager( ReaderService service ) {
      this.context = service;
      this.notificationManager = (NotificationManager) service.getSystemService( Context.NOTIFICATION_SERVICE );
      String playTitle = service.getString( 2131820586 );
      PendingIntent playIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 4L );
      this.activity = new NotificationAction( 2131165391, playIntent, playTitle );
      // A stop action is prepared here but not kept
      String stopTitle = service.getString( 2131820589 );
      MediaButtonReceiver.buildMediaButtonPendingIntent( service, 1L );
      IconCompat stopIcon = IconCompat.createWithResource( null, "", 2131165394 );
      new Bundle();
      if( stopIcon.getType() == 2 ) {
         stopIcon.getResId();
      }
      NotificationBuilder.limitLength( stopTitle );
      String pauseTitle = service.getString( 2131820585 );
      PendingIntent pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 2L );
      this.playPauseAction = new NotificationAction( 2131165390, pauseIntent, pauseTitle );
      String nextTitle = service.getString( 2131820584 );
      PendingIntent nextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 32L );
      this.executor = new NotificationAction( 2131165389, nextIntent, nextTitle );
      String previousTitle = service.getString( 2131820587 );
      PendingIntent previousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 16L );
      this.previousAction = new NotificationAction( 2131165392, previousIntent, previousTitle );
      String rewindTitle = service.getString( 2131820588 );
      PendingIntent rewindIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 8L );
      this.rewindAction = new NotificationAction( 2131165393, rewindIntent, rewindTitle );
      String fastForwardTitle = service.getString( 2131820583 );
      PendingIntent fastForwardIntent = MediaButtonReceiver.buildMediaButtonPendingIntent( service, 64L );
      this.fastForwardAction = new NotificationAction( 2131165388, fastForwardIntent, fastForwardTitle );
      ((NotificationManager) this.notificationManager).cancelAll();
   }


   /**
    * Synchronizing on the class means concurrent first calls create a single instance. The
    * instance is built from the application context, whatever Context the caller passes in.
    */
   public static ConsentManager getInstance( Context context ) {
      synchronized( ConsentManager.class ) {
         if( instance == null ) {
            Application application = (Application) context.getApplicationContext();
            // Throws NullPointerException before construction when there is no application
            // context.
            application.getClass();
            instance = new ConsentManager( application );
         }

         return instance;
      }
   }

   @Override
   public ResultFuture a() throws Yg {
      // AdRuntime.instance must already be set; otherwise this throws NullPointerException.
      Y9 webViewFactory = AdRuntime.instance.webViewFactory;
      WebViewSpec spec = new WebViewSpec( 0, 0, 0 );
      C8 c8 = new C8();
      Context context = (Context) this.context;
      WebViewConfig config = (WebViewConfig) this.playPauseAction;
      WebViewEnvironment environment = (WebViewEnvironment) this.executor;
      Ft ftValue = (Ft) this.fastForwardAction;
      zn znValue = (zn) this.rewindAction;

      Qg webView = Y9.g(
              spec, context, environment,
              (K6) this.activity, c8, null, znValue, (vp) this.previousAction,
              null, null, ftValue, null, "", config, false, false
      );
      x8 future = new x8( webView );
      // Installed before loadUrl so it is in place from the start of the load.
      webView.d0().p = new Wg( future, 0 );
      webView.loadUrl( (String) this.notificationManager );
      return future;
   }

   @Override
   public Executor getExecutor() {
      // playPauseAction must hold a Handler here. requireNonNull makes a missing one fail at this
      // call instead of later, when a task is executed.
      Handler handler = (Handler) this.playPauseAction;
      Objects.requireNonNull(handler);
      return new HandlerExecutor( 2, handler );
   }

   @Override
   public boolean handleAction( String action, JSONObject args ) {
      int status = -1;
      int consentStatus = 3;
      int actionIndex;
      switch( action ) {
         case "load_complete":
            actionIndex = 0;
            break;
         case "configure_app_assets":
            actionIndex = 3;
            break;
         case "browser":
            actionIndex = 2;
            break;
         case "dismiss":
            actionIndex = 1;
            break;
         default:
            actionIndex = -1;
            break;
      }

      ConsentForm form = (ConsentForm) this.rewindAction;
      // Case 0 (load_complete) is handled in the else branch at the end, and each nested check
      // peels off one more case. An index of -1 falls through to return false.
      if( actionIndex != 0 ) {
         if( actionIndex != 1 ) {
            if( actionIndex != 2 ) {
               if( actionIndex != 3 ) {
                  return false;
               }
               // configure_app_assets runs ConsentRunnable variant 1 on the executor field, cast
               // to BackgroundExecutor, and reports success without waiting for it.
               ConsentRunnable task = new ConsentRunnable( this, 1 );
               ((BackgroundExecutor) this.executor).execute( task );
               return true;
            }

            // An empty url or a missing scheme is only logged; the launch is still attempted.
            String url = args.optString("url");
            if (TextUtils.isEmpty(url)) {
               Log.d("UserMessagingPlatform", "Action[browser]: empty url.");
            }

            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
               Log.d("UserMessagingPlatform", "Action[browser]: empty scheme: ".concat(String.valueOf(url)));
            }

            // A URL that no installed app can open is logged and still reported as handled.
            try {
               Intent intent = new Intent("android.intent.action.VIEW", uri);
               ((HostActivity) this.activity).startActivity(intent);
               return true;
            } catch (ActivityNotFoundException e) {
               Log.d("UserMessagingPlatform", "Action[browser]: can not open url: ".concat(String.valueOf(url)), e);
               return true;
            }
         }

         // Only the dismiss action gets here. The status string becomes a code, for example
         // "non_personalized" gives 2 and "CONSENT_SIGNAL_NOT_REQUIRED" gives 5. A missing or
         // unknown status leaves the code at -1.
         switch( args.optString("status") ) {
            case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS":
               status = 3;
               break;
            case "personalized":
               status = 0;
               break;
            case "CONSENT_SIGNAL_SUFFICIENT":
               status = 4;
               break;
            case "CONSENT_SIGNAL_PERSONALIZED_ADS":
               status = 1;
               break;
            case "non_personalized":
               status = 2;
               break;
            case "CONSENT_SIGNAL_NOT_REQUIRED":
               status = 5;
               break;
            default:
               break;
         }

         // Codes 0 to 4 keep consentStatus at 3, code 5 sets it to 1, and -1 takes the error
         // branch below.
         if( status != 0 && status != 1 && status != 2 && status != 3 && status != 4 ) {
            if( status != 5 ) {
               // The error branch tears the form down the same way as the success path, but it
               // stores no status.
               ConsentException error = new ConsentException("We are getting something wrong with the webview.", 1);
               Dialog dialog = form.dialog;
               if( dialog != null ) {
                  dialog.dismiss();
                  form.dialog = null;
               }
               form.formClient.form = null;
               // getAndSet(null) hands the callbacks to one caller only, so a repeated dismiss
               // does not unregister them twice.
               FormLifecycleCallbacks callbacks = (FormLifecycleCallbacks) form.lifecycleCallbacks.getAndSet( null );
               if( callbacks != null ) {
                  callbacks.owner.application.unregisterActivityLifecycleCallbacks( callbacks );
               }
               // Clearing the listener as it is taken means it fires at most once per form.
               ConsentActionHandler handler = (ConsentActionHandler) form.dismissListener.getAndSet( null );
               if( handler == null ) {
                  return true;
               }
               error.toError();
               handler.execute();
               return true;
            }
            consentStatus = 1;
         }

         Dialog dialog = form.dialog;
         if( dialog != null ) {
            dialog.dismiss();
            form.dialog = null;
         }
         form.formClient.form = null;
         FormLifecycleCallbacks callbacks = (FormLifecycleCallbacks) form.lifecycleCallbacks.getAndSet( null );
         if( callbacks != null ) {
            callbacks.owner.application.unregisterActivityLifecycleCallbacks( callbacks );
         }
         ConsentActionHandler handler = (ConsentActionHandler) form.dismissListener.getAndSet( null );
         if( handler != null ) {
            // commit() writes synchronously, so the stored status is in place before the listener
            // runs. Nothing is stored when the listener was already taken.
            form.consentStore.preferences.edit().putInt( "consent_status", consentStatus ).commit();
            handler.execute();
            return true;
         }
      } else {
         // Taking the listener with getAndSet(null) makes onLoaded fire at most once. A second
         // load_complete does nothing and still returns true.
         HandlerConsent loadListener = (HandlerConsent) form.loadListener.getAndSet( null );
         if( loadListener != null ) {
            loadListener.onLoaded( form );
            return true;
         }
      }
      return true;
   }

   /**
    * isPlaying is true only for state 3, PlaybackStateCompat.STATE_PLAYING. It decides whether the
    * action in playPauseAction or the one in activity fills the middle slot.
    */
   public Notification buildNotification(MediaMetadataCompat metadataCompat, PlaybackStateCompat playbackStateCompat, MediaSessionCompat$Token token) {
      boolean isPlaying = playbackStateCompat.mState == 3;

      // Builds the description from the metadata bundle once and caches it
      MediaDescriptionCompat description;
      // With no metadata the description is null, and the title and text fall back to empty
      // strings.
      if (metadataCompat != null) {
         description = metadataCompat.mDescription;
         if (description == null) {
            Bundle bundle = metadataCompat.mBundle;
            CharSequence mediaIdText = bundle.getCharSequence("android.media.metadata.MEDIA_ID");
            String mediaId = mediaIdText != null ? mediaIdText.toString() : null;
            CharSequence[] texts = new CharSequence[3];
            CharSequence displayTitle = bundle.getCharSequence("android.media.metadata.DISPLAY_TITLE");
            // Without a display title, the loop walks PREFERRED_DESCRIPTION_ORDER and keeps the
            // first three non-empty values in key order. It stops at three values or at the end of
            // the keys. If only two keys have text, texts[2] stays null.
            if (TextUtils.isEmpty(displayTitle)) {
               int textIndex = 0;
               int keyIndex = 0;
               while (textIndex < 3) {
                  String[] keys = MediaMetadataCompat.PREFERRED_DESCRIPTION_ORDER;
                  if (keyIndex >= keys.length) {
                     break;
                  }
                  int nextKeyIndex = keyIndex + 1;
                  CharSequence text = bundle.getCharSequence(keys[keyIndex]);
                  if (!TextUtils.isEmpty(text)) {
                     texts[textIndex] = text;
                     textIndex++;
                  }
                  keyIndex = nextKeyIndex;
               }
            } else {
               texts[0] = displayTitle;
               texts[1] = bundle.getCharSequence("android.media.metadata.DISPLAY_SUBTITLE");
               texts[2] = bundle.getCharSequence("android.media.metadata.DISPLAY_DESCRIPTION");
            }

            int bitmapIndex = 0;
            Bitmap bitmap;
            while (true) {
               String[] keys = MediaMetadataCompat.PREFERRED_BITMAP_ORDER;
               if (bitmapIndex >= keys.length) {
                  bitmap = null;
                  break;
               }
               String key = keys[bitmapIndex];
               // getParcelable can throw when the stored value is not a Bitmap. The failure is
               // logged and the next key is tried.
               try {
                  bitmap = (Bitmap) bundle.getParcelable(key);
               } catch (Exception e) {
                  Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e);
                  bitmap = null;
               }
               if (bitmap != null) {
                  break;
               }
               bitmapIndex++;
            }

            int uriIndex = 0;
            Uri iconUri;
            while (true) {
               String[] keys = MediaMetadataCompat.PREFERRED_URI_ORDER;
               if (uriIndex >= keys.length) {
                  iconUri = null;
                  break;
               }
               // The first key whose value is a non-empty string gives the icon URI; if none has
               // one, iconUri is null.
               CharSequence uriText = bundle.getCharSequence(keys[uriIndex]);
               String uriString = uriText != null ? uriText.toString() : null;
               if (!TextUtils.isEmpty(uriString)) {
                  iconUri = Uri.parse(uriString);
                  break;
               }
               uriIndex++;
            }

            CharSequence mediaUriText = bundle.getCharSequence("android.media.metadata.MEDIA_URI");
            String mediaUriString = mediaUriText != null ? mediaUriText.toString() : null;
            Uri mediaUri = !TextUtils.isEmpty(mediaUriString) ? Uri.parse(mediaUriString) : null;

            Bundle extras = new Bundle();
            if (bundle.containsKey("android.media.metadata.BT_FOLDER_TYPE")) {
               extras.putLong("android.media.extra.BT_FOLDER_TYPE",
                       bundle.getLong("android.media.metadata.BT_FOLDER_TYPE", 0L));
            }
            if (bundle.containsKey("android.media.metadata.DOWNLOAD_STATUS")) {
               extras.putLong("android.media.extra.DOWNLOAD_STATUS",
                       bundle.getLong("android.media.metadata.DOWNLOAD_STATUS", 0L));
            }
            // Extras are passed as null when neither the folder-type key nor the download-status
            // key is present.
            Bundle descriptionExtras = !extras.isEmpty() ? extras : null;
            // Storing the result back in mDescription means later calls with the same metadata
            // skip this rebuild.
            description = metadataCompat.mDescription = new MediaDescriptionCompat(mediaId, texts[0], texts[1], texts[2],
                    bitmap, iconUri, descriptionExtras, mediaUri);
         }
      } else {
         description = null;
      }

      // Channels exist only from API 26 on. The channel is created when findChannel returns null
      // and reused afterwards, so its settings here apply only the first time.
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationManager notificationManager = (NotificationManager) this.notificationManager;
         if (NotificationChannelHelper.findChannel(notificationManager) == null) {
            String channelName = ((ReaderService) this.context).getString(R.string.notification_channel);
            NotificationChannel channel = NotificationChannelHelper.createChannel(channelName);
            channel.setDescription(channelName);
            NotificationChannelHelper.applyLightSettings(channel);
            NotificationChannelHelper.applyVibrationSettings(channel);
            NotificationChannelHelper.applyBadgeSettings(channel);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
         }
      }

      NotificationBuilder builder = new NotificationBuilder((ReaderService) this.context, "com.jaldario.ap.vreader.channel");
      Notification notification = builder.notification;
      ArrayList actions = builder.actions;

      MediaNotificationStyle mediaStyle = new MediaNotificationStyle();
      mediaStyle.sessionToken = token;
      // Positions of previous, play/pause and next in the actions list filled below (previous,
      // rewind, play/pause, fast forward, next), taken as each is added.
      ArrayList<Integer> compactActionIndices = new ArrayList<>();

      // Also used as the deleteIntent below, so dismissing the notification sends the stop
      // media-button event.
      PendingIntent stopServiceIntent = MediaButtonReceiver.buildMediaButtonPendingIntent((ReaderService) this.context, 1L);
      builder.setStyle( mediaStyle );
      builder.onlyAlertOnce = true;
      notification.icon = R.drawable.notification_icon;
      Intent notificationIntent = new Intent((ReaderService) this.context, SplashActivity.class);
      // SINGLE_TOP reuses SplashActivity when it is already at the top of the stack instead of
      // starting another copy.
      notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);

      // CANCEL_CURRENT replaces any earlier PendingIntent with request code 501. Android 12 and
      // later require a mutability flag such as IMMUTABLE.
      int flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
      int requestCode = 501;
      PendingIntent pintent = PendingIntent.getActivity((ReaderService) this.context, requestCode, notificationIntent, flag);

      builder.contentIntent = pintent;
      // limitLength is applied to both texts, and a null description gives empty strings.
      builder.contentTitle = NotificationBuilder.limitLength(description != null ? description.mTitle : "");
      builder.contentText = NotificationBuilder.limitLength(description != null ? description.mSubtitle : "");

      notification.deleteIntent = stopServiceIntent;

      int visibility = 1;
      builder.visibility = visibility;
      if (Build.VERSION.SDK_INT >= 31) {
         visibility = 1;
         builder.foregroundServiceBehavior = visibility;
      }

      // Each button is added in a fixed order and only when its flag is set. For example, a mask
      // with previous, rewind and next while playing gives actions [previous, rewind, pause, next]
      // and compact indices [0, 2, 3].
      long actionsBitmask = playbackStateCompat.mActions;
      if ((actionsBitmask & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
         NotificationAction action = (NotificationAction) this.previousAction;
         if (action != null) {
            actions.add(action);
            compactActionIndices.add(actions.size() - 1);
         }
      }
      if ((actionsBitmask & PlaybackStateCompat.ACTION_REWIND) != 0) {
         NotificationAction action = (NotificationAction) this.rewindAction;
         if (action != null) {
            actions.add(action);
         }
      }

      // Play/pause is added whatever the action mask says; rewind and fast forward never go into
      // the compact list.
      NotificationAction action = (NotificationAction) (isPlaying ? this.playPauseAction : this.activity);
      if (action != null) {
         actions.add(action);
         compactActionIndices.add(actions.size() - 1);
      }

      if ((actionsBitmask & PlaybackStateCompat.ACTION_FAST_FORWARD) != 0) {
         NotificationAction action1 = (NotificationAction) this.fastForwardAction;
         if (action1 != null) {
            actions.add(action1);
         }
      }
      if ((actionsBitmask & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
         NotificationAction action1 = (NotificationAction) this.executor;
         if (action1 != null) {
            actions.add(action1);
            compactActionIndices.add(actions.size() - 1);
         }
      }
      // The style needs a plain int array, so the boxed indices are unboxed here.
      mediaStyle.compactActionIndices = compactActionIndices.stream().mapToInt(Integer::intValue).toArray();

      return builder.build();
   }

   /**
    * Posts a JSON body describing the device, app and request, and returns the parsed reply. Every
    * network or HTTP failure is rethrown as a ConsentException.
    */
   public ConsentResponse sendConsentRequest( ConsentRequestParams request ) throws ConsentException {
      try {
         HttpURLConnection connection = (HttpURLConnection) new URL( "https://fundingchoicesmessages.google.com/a/consent" )
                 .openConnection();
         // Sends the platform WebView's default User-Agent, which requires context to be an
         // Application.
         connection.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent( (Application) this.context ) );
         // Connecting may take 10 seconds and reading 30 seconds; running past either ends in
         // ConsentException code 4.
         connection.setConnectTimeout( 10000 );
         connection.setReadTimeout( 30000 );
         connection.setDoOutput(true);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Content-Type", "application/json");

         try( Writer writer = new OutputStreamWriter( connection.getOutputStream(), "UTF-8" );
              JsonWriter jsonWriter = new JsonWriter( writer ) ) {
            jsonWriter.beginObject();
            // Each key is written only when its value is non-null, so absent data is left out
            // rather than sent as null.
            String appId = (String) request.appId;
            if( appId != null ) {
               jsonWriter.name("admob_app_id");
               jsonWriter.value( appId );
            }

            DeviceInfo deviceInfo = (DeviceInfo) request.deviceInfo;
            if( deviceInfo != null ) {
               jsonWriter.name("device_info");
               jsonWriter.beginObject();
               int osType = deviceInfo.osType;
               // osType 1 writes no os_type at all. Subtracting 2 maps the rest: 2 gives 0 and
               // writes "UNKNOWN", and 3 gives 1 and writes "ANDROID".
               if( osType != 1 ) {
                  jsonWriter.name("os_type");
                  if( (osType -= 2) != 0 ) {
                     if( osType == 1 ) {
                        jsonWriter.value("ANDROID");
                     }
                  } else {
                     jsonWriter.value("UNKNOWN");
                  }
               }

               String model = (String) deviceInfo.model;
               if( model != null ) {
                  jsonWriter.name("model");
                  jsonWriter.value( model );
               }

               Integer apiLevel = (Integer) deviceInfo.apiLevel;
               if( apiLevel != null ) {
                  jsonWriter.name("android_api_level");
                  jsonWriter.value( apiLevel );
               }

               jsonWriter.endObject();
            }

            String languageCode = (String) request.languageCode;
            if( languageCode != null ) {
               jsonWriter.name("language_code");
               jsonWriter.value( languageCode );
            }

            Boolean underAgeOfConsent = (Boolean) request.underAgeOfConsent;
            if( underAgeOfConsent != null ) {
               jsonWriter.name("tag_for_under_age_of_consent");
               jsonWriter.value( underAgeOfConsent.booleanValue() );
            }

            Map storedInfos = (Map) request.storedInfos;
            // storedInfos must not be null. An empty map leaves the key out, and each entry's key
            // and value must be strings.
            if( !storedInfos.isEmpty() ) {
               jsonWriter.name("stored_infos_map");
               jsonWriter.beginObject();
               for( Map.Entry entry : (Set<Map.Entry>) storedInfos.entrySet() ) {
                  jsonWriter.name( (String) entry.getKey() );
                  jsonWriter.value( (String) entry.getValue() );
               }
               jsonWriter.endObject();
            }

            ScreenInfo screenInfo = (ScreenInfo) request.screenInfo;
            if( screenInfo != null ) {
               jsonWriter.name("screen_info");
               jsonWriter.beginObject();
               Integer width = (Integer) screenInfo.width;
               if( width != null ) {
                  jsonWriter.name("width");
                  jsonWriter.value( width );
               }

               Integer height = (Integer) screenInfo.height;
               if( height != null ) {
                  jsonWriter.name("height");
                  jsonWriter.value( height );
               }

               Double density = (Double) screenInfo.density;
               if( density != null ) {
                  jsonWriter.name("density");
                  jsonWriter.value( density );
               }

               List insets = (List) screenInfo.insets;
               // insets must not be null; when it is empty, screen_insets is left out.
               if( !insets.isEmpty() ) {
                  jsonWriter.name("screen_insets");
                  jsonWriter.beginArray();
                  for( ScreenInset inset : (List<ScreenInset>) insets ) {
                     jsonWriter.beginObject();
                     Integer top = inset.top;
                     if( top != null ) {
                        jsonWriter.name("top");
                        jsonWriter.value( top );
                     }

                     Integer left = inset.left;
                     if( left != null ) {
                        jsonWriter.name("left");
                        jsonWriter.value( left );
                     }

                     Integer right = inset.right;
                     if( right != null ) {
                        jsonWriter.name("right");
                        jsonWriter.value( right );
                     }

                     Integer bottom = inset.bottom;
                     if( bottom != null ) {
                        jsonWriter.name("bottom");
                        jsonWriter.value( bottom );
                     }

                     jsonWriter.endObject();
                  }
                  jsonWriter.endArray();
               }

               jsonWriter.endObject();
            }

            AppInfo appInfo = (AppInfo) request.appInfo;
            if( appInfo != null ) {
               jsonWriter.name("app_info");
               jsonWriter.beginObject();
               String packageName = appInfo.packageName;
               if( packageName != null ) {
                  jsonWriter.name("package_name");
                  jsonWriter.value( packageName );
               }

               String publisherDisplayName = appInfo.publisherDisplayName;
               if( publisherDisplayName != null ) {
                  jsonWriter.name("publisher_display_name");
                  jsonWriter.value( publisherDisplayName );
               }

               String version = appInfo.version;
               if( version != null ) {
                  jsonWriter.name("version");
                  jsonWriter.value( version );
               }

               jsonWriter.endObject();
            }

            // Only the presence of sdkInfo matters; the version written is always the fixed
            // string.
            if( (AdsHelper) request.sdkInfo != null ) {
               jsonWriter.name("sdk_info");
               jsonWriter.beginObject();
               jsonWriter.name("version");
               jsonWriter.value("3.2.0");
               jsonWriter.endObject();
            }

            List debugParams = (List) request.debugParams;
            if( !debugParams.isEmpty() ) {
               jsonWriter.name("debug_params");
               jsonWriter.beginArray();
               Iterator iterator = debugParams.iterator();
               while( iterator.hasNext() ) {
                  // Each param is written by its ordinal, from 0 to 6. Any other ordinal writes
                  // nothing.
                  switch( ((DebugParam) iterator.next()).ordinal() ) {
                     case 0:
                        jsonWriter.value("DEBUG_PARAM_UNKNOWN");
                        break;
                     case 1:
                        jsonWriter.value("ALWAYS_SHOW");
                        break;
                     case 2:
                        jsonWriter.value("GEO_OVERRIDE_EEA");
                        break;
                     case 3:
                        jsonWriter.value("GEO_OVERRIDE_REGULATED_US_STATE");
                        break;
                     case 4:
                        jsonWriter.value("GEO_OVERRIDE_OTHER");
                        break;
                     case 5:
                        jsonWriter.value("GEO_OVERRIDE_NON_EEA");
                        break;
                     case 6:
                        jsonWriter.value("PREVIEWING_DEBUG_MESSAGES");
                        break;
                     default:
                        break;
                  }
               }
               jsonWriter.endArray();
            }

            // Closing the writers in try-with-resources completes the body before getResponseCode
            // sends the request and waits for the reply.
            jsonWriter.endObject();
         }

         int responseCode = connection.getResponseCode();
         if( responseCode != 200 ) {
            // The "\\A" delimiter makes next() return the whole error stream as one token. The
            // IOException thrown here is caught below and becomes code 2.
            String errorBody = new Scanner( connection.getErrorStream() ).useDelimiter( "\\A" ).next();
            throw new IOException( "Http error code - " + responseCode + ".\n" + errorBody );
         }

         // When this header is present, the response fields are parsed from the header's JSON and
         // the raw body is kept as a string.
         String usingHeader = connection.getHeaderField("x-ump-using-header");
         if( usingHeader != null ) {
            ConsentResponse response = ConsentResponse.fromJson( new JsonReader( new StringReader( usingHeader ) ) );
            response.body = new Scanner( connection.getInputStream() ).useDelimiter( "\\A" ).next();
            return response;
         }

         try( BufferedReader reader = new BufferedReader( new InputStreamReader( connection.getInputStream(), "UTF-8" ) ) ) {
            // The first line of the body comes before the JSON payload
            reader.readLine();
            try( JsonReader jsonReader = new JsonReader( reader ) ) {
               return ConsentResponse.fromJson( jsonReader );
            }
         }
      } catch( SocketTimeoutException e ) {
         throw new ConsentException( 4, "The server timed out.", e );
      } catch( IOException e ) {
         throw new ConsentException( 2, "Error making request.", e );
      }
   }

   /**
    * For a query such as action=dismiss&args=..., action becomes "dismiss" and args keeps the raw
    * string.
    */
   public void handleConsentUrl( String url ) {
      Log.d( "UserMessagingPlatform", "Receive consent action: ".concat( String.valueOf( url ) ) );
      Uri uri = Uri.parse( url );
      String action = uri.getQueryParameter("action");
      String args = uri.getQueryParameter("args");
      // This object is listed first, ahead of the ContentRequest taken from fastForwardAction.
      ActionHandler[] handlers = new ActionHandler[]{
              this,
              ( ContentRequest ) this.fastForwardAction
      };
      ActionDispatcher dispatcher = ( ActionDispatcher ) this.previousAction;
      // getClass() throws NullPointerException when previousAction holds no dispatcher.
      dispatcher.getClass();
      SwitchTask task = new SwitchTask(action, args, handlers, 14);
      // The task runs on the dispatcher's executor rather than inline, so the action may not have
      // been handled yet when this method returns.
      dispatcher.executor.execute( task );
   }


}
