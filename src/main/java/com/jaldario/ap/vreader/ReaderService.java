/*
 * Plays queued book entries aloud as a media browser service, publishing its playback state to a
 * media session and a notification. onCreate must run first, because it creates the session, the
 * notification helpers, the audio focus request and the speech controller that every other method
 * uses. Each playback command (startPlayback, skipToNext, playAtBookmark, playAtPercent,
 * playAtTime) re-reads the entry list from the database and picks the entry at currentIndex. It
 * then broadcasts that entry's progress, updates the metadata and asks for audio focus. With focus
 * it marks the session as playing and queues an UpdateTask on the speech controller; without focus
 * it sets playPending. Browse and search requests are answered later from a single-thread
 * executor.
 */
package com.jaldario.ap.vreader;

import app.dispatch.DispatchHandler;
import app.dispatch.SwitchTask;

import app.speech.ReadListener;
import app.speech.SpeechController;
import app.speech.SpeechRateTracker;
import app.speech.UpdateTask;

import app.feedback.PlatformCompat;

import app.consent.ConsentManager;
import app.consent.ProgressCalculator;

import app.ai.AiRequestHandler;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.AudioFocusListener;
import app.callback.MediaSessionCallback;
import app.callback.PlaybackCompletionListener;
import app.callback.PlayerErrorListener;
import app.callback.PlayerPreparedListener;

import app.store.AppDatabase;

import app.rss.StampedName;

import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.model.book.Bookmark;

import app.cache.BookCache;

import app.text.TextSplitter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.l_2;
import android.support.v4.media.session.B_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.v_2;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.internal.ads.jg;

import media.BrowserService;
import media.ListUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fields are public and shared across the code. The listener and helper objects built with
 * this, and the static helpers below, read and change them directly.
 */
public class ReaderService extends BrowserService {

    public static final int NONE = 0;

    /**
     * Builds the playback notification. pausePlayback rebuilds it and reposts it through its
     * notificationManager.
     */
    public ConsentManager notificationBuilder;
    public SpeechController textReader;
    /**
     * Index into the list returned by tableDao().getItems(). It starts at 0, only skipToNext moves
     * it, and both broadcast methods send it out. Each reader checks it against a freshly loaded
     * list instead of trusting the old size.
     */
    public int currentIndex;
    /**
     * Single worker thread that builds browse and search results off the caller's thread.
     * onDestroy shuts it down.
     */
    public ExecutorService executor;
    public Handler mainHandler;

    /**
     * Caches whether focus is held, so requestAudioFocus returns at once when it is already held
     * and abandonAudioFocus only releases focus that was granted.
     */
    public boolean hasAudioFocus = false;
    public AudioFocusListener focusListener;
    /**
     * The one placeholder player. releaseMediaPlayer clears it before a new one is made, so two
     * players never exist at once.
     */
    public MediaPlayer silentPlayer = null;

    /**
     * Receives each published playback state. pausePlayback uses its owner to reach the
     * notification builder and the session token.
     */
    public DispatchHandler notifier;

    public B_2 mediaSession;
    /**
     * Last values passed to publishItemProgress. They are stored only after the broadcast call
     * returned without throwing.
     */
    public float progress;
    public String progressText;
    public String progressBookmark;

    /**
     * Only built on API 26 and above. Older devices request and abandon focus through
     * focusListener instead, so this stays null there.
     */
    public AudioFocusRequest focusRequest;

    /**
     * Records that a play command was refused audio focus, so playback did not start.
     */
    public boolean playPending;

    /**
     * Makes startPlayback play the silent placeholder only the first time it gets focus during the
     * life of this service instance.
     */
    public boolean silentPlayed;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The inner try isolates session setup. If that setup fails it is logged, and audio focus
        // and speech still get set up. The outer catch logs any remaining failure instead of
        // letting onCreate throw.
        try {
            executor = Executors.newSingleThreadExecutor();
            mainHandler = new Handler(Looper.getMainLooper());

            try {
                // Инициализация Media Session
                mediaSession = new B_2(this);

                // Routes session playback to the local device on the music stream.
                v_2 sessionImpl = (v_2) mediaSession.k;
                AudioAttributes.Builder playbackAttributes = new AudioAttributes.Builder();
                playbackAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                sessionImpl.a.setPlaybackToLocal(playbackAttributes.build());

                ((v_2) mediaSession.k).e(new MediaSessionCallback(this),
                        new Handler());

                // Флаги: кнопки, транспорт, очередь
                ((v_2) mediaSession.k).a.setFlags(7);

                // Publishing the token lets connecting media browsers and controllers reach this
                // session.
                setSessionToken(((v_2) mediaSession.k).c);

                // Явно указываем MediaButtonReceiver
                Intent mediaButtonIntent = new Intent(this, ReaderService.class);
                // Media button presses come back to this service as ACTION_MEDIA_BUTTON intents
                // and are handled in onStartCommand.
                mediaButtonIntent.setAction(Intent.ACTION_MEDIA_BUTTON);

                // FLAG_IMMUTABLE gives the pending intent an explicit mutability flag, which newer
                // Android versions require.
                PendingIntent pi = PendingIntent.getService(
                        this, 0, mediaButtonIntent,
                        PendingIntent.FLAG_IMMUTABLE);

                ((v_2) mediaSession.k).a.setMediaButtonReceiver(pi);

                // Both helpers must exist before the first state is published below, and before
                // pausePlayback reposts the notification.
                notificationBuilder = new ConsentManager(this);
                notifier = new DispatchHandler(29, this);

                // Начальное состояние — остановлено
                PlaybackStateCompat initialState = new PlaybackStateCompat(PlaybackStateCompat.STATE_STOPPED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0, 1, PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_REWIND
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                        | PlaybackStateCompat.ACTION_PLAY_FROM_URI, 0, null, SystemClock.elapsedRealtime(), new ArrayList<>(), -1L, null);
                mediaSession.K(initialState);
                ((v_2) mediaSession.k).a.setActive(false);

                // no active-state listener may be registered at this point
                Iterator it = ((ArrayList) mediaSession.m_3).iterator();
                if (it.hasNext()) {
                    it.next();
                    throw new ClassCastException();
                }

                // Sends the same stopped state to the notifier, so the notification matches the
                // session from the start.
                DispatchHandler.publish(notifier, initialState);
            } catch (Exception e) {
                AppLog.instance.logError("initmses", e);
            }
            // Runs even when session setup failed, because the speech controller and the playback
            // methods still need the focus request.
            createAudioFocusRequest();

            // The speech controller is built on the application context. initTextToSpeech must
            // follow construction before any UpdateTask is queued on it.
            textReader = new SpeechController(getApplicationContext(), new AppCallbacks(2, this),
                    new AiRequestHandler(this));
            textReader.initTextToSpeech();
        } catch (Exception ex) {
            try {
                AppLog.instance.logError("service oncreate", ex);
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Builds the focus listener on every API level, because the pre-26 request path in
     * requestAudioFocus passes it directly.
     */
    public final void createAudioFocusRequest() {
        focusListener = new AudioFocusListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Speech content type with media usage describes spoken text played as media.
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // The request is built once here and reused by every request and abandon call, so both
            // calls refer to the same object.
            focusRequest = PlatformCompat.setAudioFocusNoPause(jg.g(jg.f()
                            .setAudioAttributes(attr)
                            .setOnAudioFocusChangeListener(focusListener)))
                    .build();
        }
    }

    /**
     * Returns true at once if focus is held. Otherwise it asks the AudioManager: on API 26 and
     * above with focusRequest, and before that for a transient may-duck gain on the music stream.
     * Only AUDIOFOCUS_REQUEST_GRANTED counts, so a delayed result (2) leaves hasAudioFocus false.
     * An exception is logged and reported as false, which callers treat as a refusal and answer by
     * setting playPending.
     */
    public final boolean requestAudioFocus() {
        try {
            if (hasAudioFocus) return true;
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

            int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? am.requestAudioFocus(focusRequest) : am.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

            hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

            return hasAudioFocus;
        } catch (Exception ex) {
            AppLog.instance.logException("reqf", ex);
        }
        return false;
    }

    /**
     * Does nothing unless focus is held. It releases focus with the same request or listener that
     * obtained it, then clears the flag so the next requestAudioFocus asks the system again.
     */
    public final void abandonAudioFocus() {
        try {
            if (hasAudioFocus) {
                AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    PlatformCompat.abandonAudioFocus(am, focusRequest);
                else am.abandonAudioFocus(focusListener);
                hasAudioFocus = false;
            }
        } catch (Exception ex) {
            AppLog.instance.logException("abf", ex);
        }
    }

    /**
     * Media button intents are forwarded to the session controller's dispatchMediaButtonEvent and
     * answered with START_NOT_STICKY, even when there is no session or no key event. Any other
     * intent, and any exception while dispatching, falls through to the superclass.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                B_2 session = mediaSession;
                if (session != null
                        && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                        && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                    // Извлекаем KeyEvent из intent
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                    B_2 controller = (B_2) session.l;

                    // A button intent whose key event extra is null throws here. The catch logs
                    // it, and the intent then goes to the superclass.
                    if (event == null) {
                        throw new IllegalArgumentException("KeyEvent may not be null");
                    }
                    ((android.support.v4.media.session.i_2) controller.k).a.dispatchMediaButtonEvent(event);
                }

                return android.app.Service.START_NOT_STICKY;
            }
        } catch (Exception ex) {
            AppLog.instance.logException("rdservscmd", ex);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Position comes from ProgressCalculator for this entry, with speed 1. The action set drops
     * play and adds pause and seek, so controllers show a pause button. The same state goes to the
     * session and to the notifier.
     */
    public final void setPlayingState(BookEntry entry) {
        long position = ProgressCalculator.getInstance().position(entry);
        PlaybackStateCompat state = new PlaybackStateCompat(PlaybackStateCompat.STATE_PLAYING, position, 0, 1, PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_FAST_FORWARD
                | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH, 0, null, SystemClock.elapsedRealtime(), new ArrayList<>(), -1L, null);
        mediaSession.K(state);
        DispatchHandler.publish(notifier, state);
    }

    // === PLAYBACK ===
    public final void startPlayback() {
        try {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                Objects.toString(device.getProductName());
                device.getType();
            }

            // Stops any current speech before loading the next entry, so the old and new text
            // never overlap.
            stopSpeaking();
            List<BookEntry> books = AppDatabase.getInstance(this).tableDao()
                    .getItems();
            // An index at or past the end of the list makes the method do nothing.
            if (books.size() > currentIndex) {
                BookEntry entry = books.get(currentIndex);

                // A finished entry restarts from its first page. For example, size 120 with
                // progress 120 becomes progress 0 before anything is broadcast.
                if (entry.size == entry.progress) {
                    entry.progress = 0;

                }

                // Broadcasts the entry's progress with empty text and bookmark.
                publishItemProgress(entry.getProgress(), "", "");

                // Updates the metadata first. It also activates the session and shows a buffering
                // state until focus is granted.
                updateMetadata(entry);

                // === AUDIO FOCUS ===
                if (requestAudioFocus()) {
                    // The silent placeholder is started before the first speech after focus is
                    // won, and only once per service instance.
                    if (!silentPlayed) {
                        playSilentPlaceholder();
                        silentPlayed = true;
                    }
                    setPlayingState(entry);
                    notifyNewRead(entry);
                } else {
                    // фокуса нет → запомнить команду
                    playPending = true;
                }
            }
        }  catch (Exception ex) {
            AppLog.instance.logError("play", ex);
        }
    }

    /**
     * Position stays -1, the same value as PLAYBACK_POSITION_UNKNOWN, when currentIndex is
     * negative or the database lookup throws. The paused state is still published in that case.
     */
    public final void pausePlayback() {
        try {
            long position = -1;
            // Получаем текущую позицию из базы
            try {
                // The inner catch keeps a failed position lookup from stopping the pause itself.
                if (currentIndex >= 0) {
                    List<BookEntry> books = AppDatabase.getInstance(this).tableDao().getItems();
                    BookEntry entry = books.get(currentIndex);
                    position = ProgressCalculator.getInstance().position(entry);
                }
            } catch (Exception ex) {
                AppLog.instance.logException("pse", ex);
            }
            // The paused state offers play instead of pause, keeps seek and skip, and carries no
            // custom actions.
            List<PlaybackStateCompat.CustomAction> customAction = new ArrayList<>();

            // Создаем объект PlaybackStateCompat
            PlaybackStateCompat state = new PlaybackStateCompat(
                    PlaybackStateCompat.STATE_PAUSED,
                    position,
                    0,
                    1,
                    PlaybackStateCompat.ACTION_STOP |
                            PlaybackStateCompat.ACTION_PLAY |
                            PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO |
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH,
                    0,
                    null,
                    SystemClock.elapsedRealtime(),
                    customAction,
                    -1L,
                    null);

            // Обновляем состояние в MediaSession (чтобы виджет/кнопки показали "Пауза")
            mediaSession.K(state);

            // Перепостим нотификацию с этим же состоянием
            ReaderService owner = (ReaderService) notifier.owner;
            // Reposts the notification with the paused state and metadata rebuilt from
            // currentIndex. A failure here is logged separately, so speech is still stopped below.
            try {
                Notification notification = owner.notificationBuilder.buildNotification(
                        buildMetadataFromState(owner), state, owner.sessionToken);
                ((NotificationManager) owner.notificationBuilder.notificationManager).notify(412, notification);
            } catch (Exception ex) {
                AppLog.instance.logError("movepause", ex);
            }

            // Останавливаем речь
            stopSpeaking();

        } catch (Exception ex) {
            AppLog.instance.logError("read pause", ex);
        }
    }

    /**
     * Releases any earlier player, then loads the silence raw resource. It sets media usage with a
     * music content type, attaches the completion, error and prepared listeners, and prepares it
     * without blocking. If the resource descriptor is null, no data source is set and prepareAsync
     * throws; the catch logs it and releases the player.
     */
    public final void playSilentPlaceholder() {
        try {
            releaseMediaPlayer();
            silentPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getApplicationContext().getResources()
                    .openRawResourceFd(R.raw.silence);
            if (afd != null) {
                silentPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns.
                afd.close();
            }

            silentPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());

            silentPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            silentPlayer.setOnErrorListener(new PlayerErrorListener(this));
            silentPlayer.setOnPreparedListener(new PlayerPreparedListener(this));

            silentPlayer.prepareAsync();
        } catch (Exception ex) {
            AppLog.instance.logError("playing silent", ex);
            releaseMediaPlayer();
        }
    }

    // === HELPERS ===
    public final void updateMetadata(BookEntry entry) {
        try {
            B_2 session = mediaSession;
            l_2 builder = new l_2();
            builder.b("android.media.metadata.TITLE", entry.title);
            builder.b("android.media.metadata.ARTIST", entry.res);
            builder.a(ProgressCalculator.getInstance().metadataExtras(entry));
            MediaMetadataCompat meta = new MediaMetadataCompat(builder.a);
            v_2 sessionImpl = (v_2) session.k;
            sessionImpl.g = meta;

            // build the framework metadata object once through a parcel round trip
            if (meta.k == null) {
                // The compat and framework metadata share one parcel layout. Writing one and
                // reading it back as MediaMetadata gives the framework object, which is then
                // cached in meta.k.
                Parcel parcel = Parcel.obtain();
                meta.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                meta.k = MediaMetadata.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
            MediaMetadata frameworkMeta = meta.k;
            sessionImpl.a.setMetadata(frameworkMeta);

            // The session is activated only once metadata exists, so controllers never see an
            // active session with empty metadata.
            if (!((v_2) mediaSession.k).a.isActive()) {
                ((v_2) mediaSession.k).a.setActive(true);
                // no active-state listener may be registered at this point
                Iterator it = ((ArrayList) mediaSession.m_3).iterator();
                if (it.hasNext()) {
                    it.next();
                    throw new ClassCastException();
                }
            }

            long position = ProgressCalculator.getInstance().position(entry);
            // Buffering is published before setPlayingState runs. It offers the same actions as
            // the playing state, so controls stay usable while focus is requested.
            PlaybackStateCompat state = new PlaybackStateCompat(PlaybackStateCompat.STATE_BUFFERING, position, 0, 1, PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH, 0, null, SystemClock.elapsedRealtime(), new ArrayList<>(), -1L, null);
            mediaSession.K(state);
        } catch (Exception ex) {
            AppLog.instance.logError("updmeta", ex);
        }
    }

    @Override
    public final l_2 onGetRoot() {
        try {
            Bundle extras = new Bundle();
            extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
            extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1);
            extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
            extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);

            return new l_2(EVERYTHING_MEDIA_ID, extras);
        } catch (Exception ex) {
            AppLog.instance.logError("ongetroot", ex);
            return null;
        }
    }

    /**
     * Media ids for the browse tree. The root holds one queue folder, and the queue folder holds
     * the entries.
     */
    private static final String MEDIATAG = "VR_MEDIA_SESSION_BROWSER_";

    private static final String EVERYTHING_MEDIA_ID = MEDIATAG + "ROOT_ID";
    private static final String QUEUE_MEDIA_ID = MEDIATAG + "QUEUE_ID"; // queue items
    @Override
    public final void onLoadChildren(String parentId, ListUpdater result) {
        try {
            List<MediaBrowserCompat$MediaItem> mediaItems = new ArrayList<>();

            if (EVERYTHING_MEDIA_ID.equals(parentId)) {
                String everything = getString(R.string.queue);
                MediaDescriptionCompat description = new MediaDescriptionCompat(QUEUE_MEDIA_ID, // Unique ID for the queue folder
                        everything, null, null, null, null, null, null);
                MediaBrowserCompat$MediaItem item = new MediaBrowserCompat$MediaItem(description,
                        MediaBrowserCompat$MediaItem.FLAG_BROWSABLE);
                result.sendResult(Collections.singletonList(item));

            } else if (QUEUE_MEDIA_ID.equals(parentId)) {
                // detach must be called before returning, so that SwitchTask can send the queue
                // items later from the executor thread.
                result.detach();

                executor.execute(new SwitchTask(this, mediaItems, result, 19, false));

            } else {
                // other cases
                result.sendResult(Collections.emptyList());
            }
        } catch (Exception ex) {
            AppLog.instance.logError("ldch", ex);

            result.sendResult(Collections.emptyList());
        }
    }

    /**
     * Answers a media browser search (SEARCH_SUPPORTED in the root extras) with the entries whose
     * title or source matches the query, listed on the executor like the queue.
     */
    @Override
    public final void onSearch(String query, Bundle extras, ListUpdater result) {
        // As with the queue, the result is detached before the task is queued. If queuing throws,
        // an empty list is sent.
        try {
            result.detach();
            executor.execute(new SwitchTask(this, query, result, 20, false));
        } catch (Exception ex) {
            AppLog.instance.logError("srch", ex);
            result.sendResult(Collections.emptyList());
        }
    }

    /**
     * Releases the state listener, clears the speaking flag, stops the TextToSpeech engine, then
     * clears the speech executor's queue. Clearing the queue drops UpdateTasks that have not
     * started, so they cannot restart speech. The two nested catches log speech failures under
     * different tags.
     */
    public final void stopSpeaking() {
        try {
            SpeechController reader = textReader;
            try {
                ReadListener listener = reader.stateListener;
                if (listener != null) {
                    listener.release();
                }
                TextToSpeech textToSpeech = reader.tts;
                if (textToSpeech != null) {
                    // The flag is cleared before stop is called.
                    reader.speaking = false;
                    textToSpeech.stop();
                    reader.getExecutor().getQueue().clear();
                }
            } catch (Exception ex) {
                AppLog.instance.logError("tts stop", ex);
            }
        } catch (Exception ex) {
            AppLog.instance.logError("stop speaking", ex);
        }
    }

    /**
     * Broadcasts only currentIndex. setPackage limits delivery to receivers in this app's own
     * package.
     */
    public final void publishReadingProgress() {
        try {
            Intent intent = new Intent("com.jaldario.ap.vreader.reading.progress");
            intent.putExtra("com.jaldario.ap.vreader.reading.progress.id", currentIndex);
            intent.setPackage(getPackageName());
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception ex) {
            AppLog.instance.logError("publish progress", ex);
        }
    }

    /**
     * Broadcasts the entry index, the progress value, the spoken text and the next bookmark inside
     * the app's own package. After that it keeps the same values in the progress fields.
     */
    public final void publishItemProgress(float progress, String text, String nextBookmark) {
        try {
            Intent intent = new Intent("com.jaldario.ap.vreader.reading.item.progress");
            intent.putExtra("com.jaldario.ap.vreader.reading.progress.id", currentIndex);
            intent.putExtra("com.jaldario.ap.vreader.reading.item.progress.id", progress);
            intent.putExtra("com.jaldario.ap.vreader.reading.item.progress.text", text);
            intent.putExtra("com.jaldario.ap.vreader.reading.item.progress.bookmark", nextBookmark);

            intent.setPackage(getPackageName());
            getApplicationContext().sendBroadcast(intent);

            this.progress = progress;
            this.progressText = text;
            this.progressBookmark = nextBookmark;
        } catch (Exception ex) {
            AppLog.instance.logError("publish item progress", ex);
        }
    }

    /**
     * Resets and then releases the player, ignoring any failure. The field is cleared in every
     * case, so a second call does nothing.
     */
    public final void releaseMediaPlayer() {
        MediaPlayer player = silentPlayer;
        if (player != null) {
            try {
                player.reset();
                silentPlayer.release();
            } catch (Exception ignored) {
            }
            silentPlayer = null;
        }
    }

    // === LIFECYCLE ===
    @Override
    public final void onDestroy() {
        // Abandons focus first, then releases the speech controller, the session, the executor and
        // the placeholder player, in that order. An exception skips the remaining steps, but the
        // finally block always calls super.onDestroy.
        try {
            abandonAudioFocus();
            // notification builder teardown
            Log.d("b", "onDestroy: ");
            textReader.release();
            mediaSession.F();
            executor.shutdown();
            releaseMediaPlayer();
        } catch (Exception e) {
            AppLog.instance.logError("destroying service", e);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Exceptions from the superclass are swallowed, so removing the task never crashes the
        // service.
        try {
            super.onTaskRemoved(rootIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Leaves the foreground and removes the notification before stopping, so no ongoing
     * notification is left behind.
     */
    public final void stopService() {
        try {
            stopForeground(true);
            stopSelf();
        } catch (Exception ex) {
            AppLog.instance.logError("stop service", ex);
        }
    }

    /**
     * Queues the UpdateTask on the speech executor while holding the speech controller's lock.
     * stopSpeaking clears that same queue.
     */
    public final void notifyNewRead(BookEntry entry) {
        try {
            SpeechController reader = textReader;
            synchronized (reader) {
                reader.getExecutor().execute(new UpdateTask(reader, entry, 0));
            }
        } catch (Exception ex) {
            AppLog.instance.logError("handle new notification read", ex);
        }
    }

    /**
     * Saves a type 1 bookmark on the current entry. Its charNum is the timestamp of the page at
     * entry.progress, plus 1. For example, progress 3 with a page timestamp of 250 gives 251. A
     * progress outside the page list gives 1. Nothing is saved when currentIndex is outside the
     * list.
     */
    public static void addBookmark(ReaderService service, String text) {
        try {
            List<BookEntry> items = AppDatabase.getInstance(service).tableDao().getItems();
            int index = service.currentIndex;
            if (index > -1 && index < items.size()) {
                BookEntry entry = items.get(service.currentIndex);

                Bookmark bookmark = new Bookmark();
                bookmark.title = text;
                bookmark.type = 1;
                // The entry's id object is used directly as the bookmark's reference to its entry.
                bookmark.readEntry = (BookItem) entry.id;

                List<?> pages = service.textReader.splitPages(entry);
                int pagePosition = entry.progress;
                bookmark.charNum = (int) (pagePosition >= 0 && pagePosition < pages.size()
                        ? ((StampedName) pages.get(pagePosition)).timestamp : 0L) + 1;

                AppDatabase.getInstance(service).bookmarks().saveItem(bookmark);
            }
        } catch (Exception ex) {
            AppLog.instance.logError("serv create bookm", ex);
        }
    }

    /**
     * Same fields as updateMetadata, plus the media id, which is book.id.value turned into a
     * string. Returns null when currentIndex is outside the list or loading fails.
     */
    public static MediaMetadataCompat buildMetadataFromState(ReaderService service) {
        try {
            List<BookEntry> books = AppDatabase.getInstance(service).tableDao().getItems();
            int index = service.currentIndex;
            if (books.size() > index && index >= 0) {
                BookEntry book = books.get(index);

                l_2 builder = new l_2();
                builder.b("android.media.metadata.MEDIA_ID", "" + book.id.value);
                builder.b("android.media.metadata.TITLE", book.title);
                builder.b("android.media.metadata.ARTIST", book.res);
                builder.a(ProgressCalculator.getInstance().metadataExtras(book));

                return new MediaMetadataCompat(builder.a);
            }
        } catch (Exception ex) {
            AppLog.instance.logError("getcr", ex);
        }
        return null;
    }

    public static Uri getUri(ReaderService service, int contentType) {
        String contentName;
        if (3 == contentType) {
            contentName = "outline_media_article";
        } else if (2 == contentType) {
            contentName = "outline_media_web";
        } else if (4 == contentType) {
            contentName = "outline_media_ai";
        } else {
            contentName = "outline_media_book";
        }

        return new Uri.Builder()
                .scheme("android.resource")
                .authority(service.getPackageName())
                .appendPath("drawable")
                .appendPath(contentName)
                .build();
    }

    /**
     * Moves to the next entry only when there is one; unlike startPlayback, it never plays the
     * silent placeholder. At the end of the list it jumps to index 0 through startPlayback if
     * loopToStart is set, and otherwise keeps the index. For example, with 5 items and index 4 the
     * next index is 5, which is not below the size. The index broadcast at the end is sent on
     * every path that does not throw.
     */
    public static void skipToNext(ReaderService service) {
        try {
            service.stopSpeaking();
            List<BookEntry> items = AppDatabase.getInstance(service).tableDao().getItems();
            int nextIndex = service.currentIndex + 1;

            if (items.size() > nextIndex) {
                service.currentIndex = nextIndex;

                BookEntry entry = items.get(nextIndex);

                if (entry.size == entry.progress) {
                    entry.progress = 0;
                }

                service.publishItemProgress(entry.getProgress(), "", "");

                service.updateMetadata(entry);

                if (service.requestAudioFocus()) {
                    service.setPlayingState(entry);
                    service.notifyNewRead(entry);
                } else {
                    service.playPending = true;
                }
            } else if (AppCallbacks.getInstance().getSettings(service).loopToStart) {
                service.currentIndex = 0;
                service.startPlayback();
            }

            service.publishReadingProgress();
        } catch (Exception ex) {
            AppLog.instance.logError("next", ex);
        }
    }

    /**
     * Turns the bookmark into a page index with TextSplitter.findPage over the entry's pages, then
     * saves it before playing. It returns right after starting; only a refusal of focus reaches
     * playPending.
     */
    public static void playAtBookmark(ReaderService service, long bookmark) {
        try {
            service.stopSpeaking();
            List<BookEntry> items = AppDatabase.getInstance(service).tableDao().getItems();

            if (items.size() > service.currentIndex) {
                BookEntry entry = items.get(service.currentIndex);

                entry.progress = TextSplitter.findPage(service.textReader.splitPages(entry), bookmark);

                AppDatabase.getInstance(service).tableDao().updateItem(entry);

                service.publishItemProgress(entry.getProgress(), "", "");

                service.updateMetadata(entry);

                if (service.requestAudioFocus()) {
                    service.setPlayingState(entry);
                    service.notifyNewRead(entry);
                    return;
                }
                service.playPending = true;
            }
        } catch (Exception ex) {
            AppLog.instance.logError("play at bk", ex);
        }
    }

    /**
     * The percent becomes a page index by scaling the size. For example, size 200 at 25 gives 200
     * × 0.25 = 50. At 100 the progress equals the size, which startPlayback later treats as
     * finished and resets to 0.
     */
    public static void playAtPercent(ReaderService service, int percent) {
        try {
            service.stopSpeaking();
            List<BookEntry> items = AppDatabase.getInstance(service).tableDao().getItems();

            if (items.size() > service.currentIndex) {
                BookEntry entry = items.get(service.currentIndex);

                entry.progress = (int) (entry.size * (percent / 100.0F));

                AppDatabase.getInstance(service).tableDao().updateItem(entry);

                service.publishItemProgress(entry.getProgress(), "", "");

                service.updateMetadata(entry);

                if (service.requestAudioFocus()) {
                    service.setPlayingState(entry);
                    service.notifyNewRead(entry);
                    return;
                }
                service.playPending = true;
            }
        } catch (Exception ex) {
            AppLog.instance.logError("play at", ex);
        }
    }

    /**
     * The position is divided by the estimateTime value for ext1, scaled by 1000. For example,
     * 30000 over 120 × 1000 gives 0.25, so an entry of size 400 moves to progress 100. A position
     * of 0 or below restarts the entry from 0.
     */
    public static void playAtTime(ReaderService service, long currentPosition) {
        try {
            service.stopSpeaking();
            List<BookEntry> items = AppDatabase.getInstance(service).tableDao().getItems();

            if (items.size() > service.currentIndex) {
                BookEntry entry = items.get(service.currentIndex);

                float fraction = currentPosition <= 0L ? 0.0F
                        : (float) currentPosition / (SpeechRateTracker.instance.estimateTime(entry.ext1) * 1000L);
                entry.progress = (int) (entry.size * fraction);

                AppDatabase.getInstance(service).tableDao().updateItem(entry);

                service.publishItemProgress(entry.getProgress(), "", "");

                service.updateMetadata(entry);

                if (service.requestAudioFocus()) {
                    service.setPlayingState(entry);
                    service.notifyNewRead(entry);
                    return;
                }
                service.playPending = true;
            }
        } catch (Exception ex) {
            AppLog.instance.logError("play at", ex);
        }
    }

    /**
     * Refreshes the split cache only for ids already in it, using the speech executor. If the
     * containsKey lookup throws, that id is treated as not cached and the loop goes on.
     */
    public static void refreshSplits(ReaderService service, long[] itemIds) {
        try {
            SpeechController reader = service.textReader;
            for (int i = 0; i < itemIds.length; i++) {
                BookItem item = new BookItem(itemIds[i]);
                BookCache cache = reader.bookCache;
                Context context = reader.context;
                boolean cached;
                try {
                    cached = cache.entries.containsKey(item);
                } catch (Exception ex) {
                    AppLog.instance.logException("spltcont", ex);
                    cached = false;
                }
                if (cached) {
                    cache.update(context, item, reader.getExecutor());
                }
            }
        } catch (Exception ex) {
            AppLog.instance.logError("refreshsplit", ex);
        }
    }
}
