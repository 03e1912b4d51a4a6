/*
 * Speaks a book through the Android TextToSpeech engine, one chunk at a time. splitPages loads the
 * stored text, decorates it and splits it into sentence-sized chunks no longer than the engine's
 * input limit, then caches them in BookCache. speakPage speaks the chunk at the book's progress
 * index, and speakNext applies the voice settings and installs a ProgressListener before calling
 * it. refreshContent can re-fetch web or attachment content ahead of that. The tts field must be
 * created by initTextToSpeech before anything is spoken, and release shuts down both the engine
 * and the single-thread indexer executor.
 */
package app.speech;

import app.ai.AiRequestHandler;
import app.model.book.Bookmark;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.book.ContentEntry;
import app.model.book.ReadContentId;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.SkipSettings;
import app.cache.BookCache;
import decorate.DecorateFactory;
import app.dispatch.CacheTask;
import app.dispatch.DispatchHandler;
import app.format.FormatChecker;
import pdf.PdfLoader;
import app.content.ContentRequest;
import app.rss.RssParser;
import app.rss.StampedName;
import app.rss.ViewCompatHelper;
import app.store.AppDatabase;
import app.text.TextSplitter;
import shape.DocLoader;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.BreakIterator;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLanguage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text to speech controller.
 */
public final class SpeechController {

	/*** Fields ***/
	public final Context context;
	public final AppLog logger;
	public final BookCache bookCache;
	/**
	 * Released at the start of every speakPage call, before a chunk is spoken; may be null.
	 */
	public final ReadListener stateListener;
	/**
	 * Not final because release sets it to null.
	 */
	public EngineCallback callback;
	public DispatchHandler dispatcher;
	/**
	 * Null until initTextToSpeech runs and again after release; speakNext returns early while it
	 * is null.
	 */
	public TextToSpeech tts;
	/**
	 * Set by speakPage to the last bookmark (not of type 1) whose page is at or before the page
	 * being spoken, or null.
	 */
	public Bookmark currentBookmark;

	/** Last cleaned text handed to the engine. */
	public String lastText;

	/** Whether voice settings are applied. */
	public boolean voiceApplied;

	/**
	 * Only reset to zero by release here.
	 */
	public int retryCount;
	public ThreadPoolExecutor executor;
	/**
	 * Three-state cache shared by the process: null means the package check has not run yet.
	 */
	public static Boolean googleTtsInstalled;

	/**
	 * Maps book.id to the bookmark list from loadBookmarks; no method here removes entries, so a
	 * list is reused for the controller's lifetime.
	 */
	public final HashMap bookmarkCache = new HashMap();
	public AiRequestHandler sessionHelper;
	/**
	 * Set true by speakPage, even when the page index is out of range.
	 */
	public boolean speaking;
	public final Pattern stripPattern = Pattern.compile("");

	/** Reports read progress to the service: its callbacks are the service's AppCallbacks. */
	public dispatch.Dispatcher progressTracker;
	/** Held while entries are reloaded (DispatchRunnable op 4) when set; none is set by default. */
	public android.os.PowerManager.WakeLock wakeLock;

	/*** Methods ***/

	/**
	 * Constructor.
	 */
	public SpeechController(Context context, EngineCallback callback,
			ReadListener stateListener) {
		// Assign
		this.context = context;
		this.callback = callback;
		this.logger = AppLog.instance;
		// bookCache is built last, with the lazily created indexer executor, so that pool exists
		// from construction on.
		this.stateListener = stateListener;
		// Init
		bookCache = BookCache.create(context, getExecutor());
	}

	/**
	 * Speak next.
	 */
	public static void speakNext(SpeechController controller, BookEntry book) {
		// Static entry point that never throws: Exceptions and Errors are both caught and logged.
		AppLog logger = controller.logger;
		Context context = controller.context;
		try {
			// Check
			if (controller.tts == null) {
				// Speaking needs initTextToSpeech to have run first; otherwise this only logs.
				logger.logFlag("tts not init yet", false);
				return;
			}
			// Apply voice settings first
			controller.applyVoice(SpeechSettingsStore.instance.loadSettings(context));
			// A fresh ProgressListener (index 0, this book) replaces any earlier listener before
			// speakPage queues the utterance.
			controller.tts.setOnUtteranceProgressListener(new ProgressListener(controller, 0, book));
			controller.speakPage(book);
		}
		catch (Exception e) {
			logger.logError("read sync", e);

		} catch (Error e) {
			AppLog.instance.logFlag("speaknext " +  e.getMessage(), true );
		}
	}

	/**
	 * Fetch latest html content.
	 */
	public static void refreshContent(SpeechController controller, BookEntry book) {
		// Only book types 2 (web source) and 4 (entry with attachments) are refreshed; other types
		// do nothing.
		Context context = controller.context;
		try {
			// Check
			int kind = book.type;
			BookCache pageCache = controller.bookCache;

			if (kind == 2) {
				// Fetch the source
				String url = book.res;
				// Feed URLs are parsed as RSS, and any other URL is loaded through DocLoader.
				ContentRequest r = FormatChecker.isFeedUrl(url) ?
						new RssParser().fromString(context, url) :
						new DocLoader(25).load(context, url);
				// Null or empty fetched text leaves the stored file, cache and progress untouched.
				if (r.text != null && !r.text.isEmpty()) {
					// Write to app data
					String text = r.text;
					AppDatabase.getInstance(context).contentStore();
					// An existing contentId is reused, so the same file is overwritten; otherwise
					// a nanoTime-based id is created and stored on the book.
					String fileName = (book.contentId != null ? book.contentId

							// A new id when none is assigned yet, kept on the book so its text is found
							: (book.contentId = new ReadContentId(System.nanoTime()))).value.toString();
					// Text files live under filesDir/content, named by content id; the directory
					// is created on first use.
					File dir = new File(context.getFilesDir(), "content");
					if (!dir.exists()) {
						dir.mkdir();
					}
					File f = new File(dir, fileName);
					// FileWriter without append truncates the old file; try-with-resources closes
					// it even if append fails.
					try (FileWriter w = new FileWriter(f)) {
						w.append(text);
					}
					// Now really sync latest
					pageCache.update(context, (BookItem) book.id, controller.getExecutor());
					// Progress becomes 0, so reading restarts at the first chunk of the refreshed
					// text.
					book.progress = (int) (book.size * 0.0f);
				}
			}
			else if (kind == 4) {
				// Write to app data
				AiRequestHandler.getInstance();
				AiRequestHandler.saveEntryWithAttachments(context, book);
				pageCache.update(context, (BookItem) book.id, controller.getExecutor());
			}

		} catch (Exception e) {
			// Fetch, parse or write failures are logged, and the method returns normally.
			AppLog.instance.logError("refresh www", e);
		}
	}

	/**
	 * If can speak online.
	 */
	public static boolean canSpeakOnline(SpeechController controller, Context context, BookEntry book) {
		// Returns true only when a network is connected or connecting, the book is type 2 at
		// progress 0, and the reloadWebPages setting is on. For example, a connected type-2 book
		// at progress 3 gives false.
		try {
			AppLog logger = AppLog.instance;
			// Check connection availability
			try {
				// Check if potential internet or mobile network exists
				ConnectivityManager cm = (ConnectivityManager) context
						.getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return false;
				}
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				// If no network
				if (networkInfo == null) {
					return false;
				}
				// We need to check if internet can be accessed
				if (!networkInfo.isConnectedOrConnecting()) {
					return false;
				}
			}
			catch (Exception e) {
				logger.logError("Ads connection availability", e);
				return false;
			}
			// Check settings
			if (book.progress == 0 && book.type == 2
					&& AppCallbacks.getInstance().getSettings(context).reloadWebPages) {
				return true;
			}
		} catch (Exception e) {
			AppLog.instance.logError("srefr", e);
		}
		return false;
	}

	/**
	 * If Google TTS installed.
	 */
	public static boolean isGoogleTtsInstalled(Context context) {
		// Looked up once per process; getApplicationInfo throws when the package is absent, which
		// is caught and cached as false.
		if (googleTtsInstalled == null) {
			try {
				context.getPackageManager().getApplicationInfo("com.google.android.tts", 0);
				googleTtsInstalled = true;
			} catch (Exception e) {
				googleTtsInstalled = false;
			}
		}
		return googleTtsInstalled;
	}

	/**
	 * Clean text for speaking.
	 */
	public final String cleanText(String text, String length) {
		// Runs the SkipSettings skip and clean steps. When length is non-null, each linkPattern
		// match is replaced by that string (speakPage passes the first link, cut to 30
		// characters). Exceptions are swallowed, so partly processed text may be returned.
		Context context = this.context;
		try {
			text = SkipSettings.getInstance().skipText(context, text);
			text = SkipSettings.getInstance().cleanText(text);
			if (length != null) {
				SkipSettings skipSettings = SkipSettings.getInstance();
				length += "";
				// Process empty text
				if (text == null) {
					// Null text turns into an empty string only on the non-null length path.
					text = "";
				} else {
					// Replace url with limited text
					text = skipSettings.linkPattern.matcher(text).replaceAll(length).replaceAll("", " ").trim();
				}
			}
		}catch (Exception e) { }
		try {
			text = stripPattern.matcher(text).replaceAll("");
		}catch (Exception e) { }
		return text;
	}

	/**
	 * Loaded from the database once per book id. Each bookmark's page is derived from its
	 * character offset against the chunk list; after the first build, splitPages returns the
	 * cached chunks.
	 */
	public final List loadBookmarks(BookEntry book) throws IOException {
		HashMap cache = this.bookmarkCache;
		if (!cache.containsKey(book.id)) {
			List list = AppDatabase.getInstance(this.context).bookmarks()
					.queryByReadEntry((BookItem) book.id);
			for (Iterator i = list.iterator(); i.hasNext(); ) {
				Bookmark b = (Bookmark) i.next();
				b.page = TextSplitter.findPage(splitPages(book), b.charNum);
			}
			cache.put(book.id, list);
		}
		return (List) cache.get(book.id);
	}

	/**
	 * Find sentences.
	 */
	public final List splitPages(BookEntry book) throws IOException {
		// Returns the cached chunk list when present; otherwise it builds, caches and persists
		// one, and updates the book's length and chunk count.
		BookCache bookCache = this.bookCache;
		BookItem item = (BookItem) book.id;
		boolean cached;
		try {
			// A failing cache lookup is treated as a miss, which forces a rebuild.
			cached = bookCache.entries.containsKey(item);
		} catch (Exception exception) {
			AppLog.instance.logError("spltcont", exception);
			cached = false;
		}
		if (!cached) {
			// Split pages
			ContentEntry content = AppDatabase.getInstance(context).contentStore()
					.findEntry(context, book.contentId);
			String text = content.text;
			// Replace text
			try {
				// If decoration fails, the undecorated text is split instead.
				text = DecorateFactory.decorate(context, book, text);

			} catch (Exception exception) {
				AppLog.instance.logError("decorate", exception);
			}


			SkipSettings s = SkipSettings.getInstance();
			synchronized (s) {
			}
			int maxSpeechInputLength = TextToSpeech.getMaxSpeechInputLength();
			// Detect language and split
			TextSplitter splitter = new TextSplitter(11);

			// The chunk limit is the smaller of 600 and the engine's maximum input; for example,
			// an engine limit of 4000 gives 600.
			splitter.maxLength = 600 > maxSpeechInputLength
					? maxSpeechInputLength : 600;
			// Detect language of the original text, fall back to the default locale
			Locale locale = null;
			// Language detection needs API 29+. It runs on the undecorated text, and a locale is
			// used only when its confidence is above 0.6.
			if (Build.VERSION.SDK_INT >= 29) {
				try {
					TextClassifier classifier = context.getSystemService(TextClassificationManager.class)
							.getTextClassifier();
					ViewCompatHelper.init();
					TextLanguage language = classifier.detectLanguage(
							ViewCompatHelper.newRequestBuilder(content.text).build());
					if (language.getLocaleHypothesisCount() > 0
							&& language.getConfidenceScore(ViewCompatHelper.topLocale(language)) > 0.6f) {
						locale = ViewCompatHelper.topLocale(language).toLocale();
					}
				} catch (Exception exception) {
					AppLog.instance.logError("locd", exception);
					locale = null;
				}
			}
			if (locale == null) {
				locale = Locale.getDefault();
			}
			// Newlines are flattened so line breaks do not influence the sentence boundaries.
			String flat = text.replace('\n', ' ');
			List<StampedName> result = new ArrayList<>();
			// API 24+ uses the ICU sentence iterator; older devices tokenize on '.' and tab
			// (returning the delimiters) through splitter.addToken.
			if (Build.VERSION.SDK_INT >= 24) {
				// Split into sentences
				BreakIterator sentences = BreakIterator.getSentenceInstance(locale);
				sentences.setText(flat);
				StringBuilder builder = new StringBuilder();
				int start = sentences.first();
				// Walks consecutive boundary pairs (start, end) until next() returns
				// BreakIterator.DONE (-1).
				for (int end = sentences.next(); end != -1; start = end, end = sentences.next()) {
					String sentence = flat.subSequence(start, end).toString();
					// Sentences starting with "http" skip the size check and go straight into the
					// builder.
					if (!sentence.startsWith("http")) {
						int max = splitter.maxLength;
						// Chunks are flushed once they would pass a third of the limit. With a
						// limit of 600, a 150-character builder plus an 80-character sentence (230
						// > 200) flushes the 150 characters first.
						if (builder.length() + sentence.length() > max / 3) {
							// Flush what was collected so far
							if (builder.length() > 0) {
								result.add(new StampedName(builder.toString().trim()));
								builder.setLength(0);
							}
							if (sentence.length() <= max || !sentence.endsWith("") || !sentence.contains("http")) {
								// Cut overlong sentences into pieces
								while (sentence.length() > max) {
									int cut = TextSplitter.findSplit(sentence, max, new char[]{});
									if (cut <= 0) {
										cut = TextSplitter.findSplit(sentence, max, new char[]{});
										if (cut <= 0) {
											cut = TextSplitter.findSplit(sentence, max, new char[]{});
											if (cut <= 0) {
												// Fall back to a line break position
												BreakIterator lines = BreakIterator.getLineInstance(locale);
												lines.setText(sentence);
												cut = lines.preceding(max);
												if (cut <= 0) {
													cut = max;
												}
											} else {
												cut++;
											}
										} else {
											cut++;
										}
									} else {
										// The +1 keeps the split character at the end of the first
										// piece.
										cut++;
									}
									result.add(new StampedName(sentence.substring(0, cut).trim()));
									sentence = sentence.substring(cut);
								}
							}
						}
					}
					builder.append(sentence);
					if (sentence.endsWith("")) {
						result.add(new StampedName(builder.toString().trim()));
						builder.setLength(0);
					}
				}
				// Flushes any text left in the builder after the last boundary.
				if (builder.length() > 0) {
					result.add(new StampedName(builder.toString().trim()));
				}
			} else {
				StringTokenizer tokenizer = new StringTokenizer(flat, ".\t", true);
				while (tokenizer.hasMoreTokens()) {
					splitter.addToken(tokenizer.nextToken(), result);
				}
			}
			// Assign character offsets
			long offset = 0L;
			// Each timestamp is the running character offset where the chunk starts; chunks of 120
			// and 80 characters get 0 and 120.
			for (StampedName name : result) {
				name.timestamp = offset;
				offset += name.name.length();
			}
			// Assign
			ThreadPoolExecutor indexer = getExecutor();
			try {
				// The chunk list is stored in memory before the disk write, so the return below
				// finds it even if writing fails.
				bookCache.entries.put(item, result);
				// Write in background when on the main thread
				if (indexer != null && Looper.getMainLooper() == Looper.myLooper()) {
					indexer.execute(new CacheTask(bookCache, context, item, result, 8, false));
				} else {
					BookCache.writeEntries(context, BookCache.fileName(item), result);
				}
			} catch (Exception exception) {
				AppLog.instance.logError("spltcput", exception);
			}
			// Sync book
			book.ext1 = text.length();
			book.size = result.size();
			AppDatabase.getInstance(this.context).getIoExecutor().execute(
					new UpdateTask(this, book, 1));
		}
		// Return
		return (List) bookCache.entries.get(item);
	}

	/**
	 * Single-thread executor.
	 */
	public final ThreadPoolExecutor getExecutor() {
		// Check
		if (executor == null) {
			// Single thread as text indexer
			executor = new ThreadPoolExecutor(1, 1, 0,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
		// One core thread, one maximum and an unbounded queue: tasks run one at a time in
		// submission order.
		return executor;
	}

	/**
	 * Init.
	 */
	public final void initTextToSpeech() {
		// Creates the engine only once. It uses the Google engine package when installed, else the
		// system default, and InitListener receives the asynchronous init result.
		if (tts == null) {
			InitListener l = new InitListener(this);
			Context c = context;
			tts = new TextToSpeech(c, l, isGoogleTtsInstalled(c) ?
					"com.google.android.tts" : null);
			// Set audio attribute
			AudioAttributes attr = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA).
							setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build();
			AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
			// Audio is forced to normal mode and Bluetooth SCO is turned off so speech plays as
			// media; SCO stop failures are ignored.
			if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			try {audioManager.stopBluetoothSco();} catch (Exception e) { }
			audioManager.setBluetoothScoOn(false);
			tts.setAudioAttributes(attr);
		}
	}

	/**
	 * Apply voice as loaded from the shared preferences.
	 */
	public final boolean applyVoice(SpeechSettings voiceSettings) {
		boolean applied;
		try {
			// Check
			if (voiceApplied) {
				applied = true;
			}
			else {
				applied = false;
				if (voiceSettings.useSystemVoice) {
					// Use default
					Voice v = tts.getDefaultVoice();
					if (v == null) {
						// With no default voice, the engine's default language is used instead.
						tts.setLanguage(tts.getDefaultLanguage());
					}
					else {
						Locale l = v.getLocale();
						tts.setLanguage(l);
					}
					voiceApplied = true;
					return true;
				}
				// Get voice
				Set<Voice> voices = null;
				Voice matchedVoice = null;
				// Get voice
				try {
					voices = tts.getVoices();
					if (voices == null) {
						// voiceApplied stays false, so the next call tries again.
						return false;
					}
					String current = voiceSettings.language;
					// A voice name saved for the current language takes precedence and must match
					// exactly.
					String voiceName = voiceSettings.voices.get(current);
					// Use voice name preference
					if (voiceName != null) {
						for (Voice v : voices) {
							if (v.getName().equals(voiceName)) {
								matchedVoice = v;
								break;
							}
						}
					}
					else { // Use lang preference
						// Matches by language-tag prefix, ignoring case ("en" matches "en-us").
						// Uninstalled or network-only voices are remembered but the search
						// continues, so a later local voice wins; otherwise the last such match
						// stays.
						for (Voice v : voices) {
							String locale = v.getLocale().toLanguageTag().toLowerCase();
							if (locale.startsWith(current.toLowerCase())) {
								matchedVoice = v;
								// Get more suitable voice
								if (v.getFeatures() != null &&
										v.getFeatures().contains("notInstalled")) {
									continue;
								}
								// Requires network
								if (v.isNetworkConnectionRequired()) {
									continue;
								}
								break;
							}
						}
					}
					// Apply cfg
					if (matchedVoice != null) {
						// If no voice matched, the engine keeps its current voice but the settings
						// still count as applied.
						if (tts.setVoice(matchedVoice) != TextToSpeech.SUCCESS) {
							return false;
						}
					}
				}
				catch (Exception e) {
					AppLog.instance.logError("apply voice", e);
					return false;
				}
				voiceApplied = true;
				// Custom pitch and speech rate
				if (!voiceSettings.useSystemVoice) {
					// Settings are scaled by 5/100, so a value of 20 gives 1.0, the engine's
					// normal pitch and rate.
					tts.setPitch(voiceSettings.pitch * 5.0f / 100);
					tts.setSpeechRate(voiceSettings.rate * 5.0f / 100);
				}
				applied = true;
			}

		}catch (Exception e) { AppLog.instance.logError("setvoice", e); applied=false; }
		return applied;
	}

	public final void release() {
		Context context = this.context;
		try {
			// Shutdown the engine
			if (tts != null) {
				// The engine is shut down and nulled so speakNext stops early and initTextToSpeech
				// can create a new one.
				tts.shutdown();
				tts.setOnUtteranceProgressListener(null);
				tts = null;
			}
			if (retryCount > 0) {
				retryCount = 0;
			}
			// Persist
			SpeechRateTracker tracker = SpeechRateTracker.instance;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
					.edit();
			// The tracker's average rate is written asynchronously by apply().
			editor.putLong("SPEACH_RATE_EST", tracker.averageRate());
			editor.apply();
			this.callback = null;
			this.dispatcher = null;
			// The indexer thread ends once the writes still queued are done.
			if (executor != null) {
				executor.shutdown();
			}
		} catch (Exception e) {
			AppLog.instance.logError("", e);
		}
	}

	/**
	 * Read the current page of a book.
	 */
	public final void speakPage(BookEntry book) throws IOException {
		// position is the chunk index from book.progress; the utterance id is position + 1, so
		// progress 4 gives "5".
		speaking = true;
		int position = book.progress;
		int uid = position + 1;
		// Check
		List pages = splitPages(book);
		final ReadListener processListener = stateListener;
		if (processListener != null) {
			// Any previous read state is released before the new chunk is looked up.
			processListener.release();
		}
		// An empty list or an out-of-range index returns without speaking.
		if (pages.isEmpty() || pages.size() <= position) {
			return;
		}

		// Anchor text and tag have stamp
		String text = ((StampedName) pages.get(position)).name;
		// Extract url if any and set pendingUrl
		String hyperlink = null;
		SkipSettings s = SkipSettings.getInstance();
		String pText = text;

		{
			// The first link in the chunk is published as PdfLoader.pendingUrl under its lock; it
			// is null when there is none or matching fails.
			String testStr = text;
			try {
				if (testStr == null || testStr.length() == 0) {
					hyperlink = null;
				} else {
					Matcher m = s.linkPattern.matcher(testStr);
					if (m.find()) {
						hyperlink = testStr.subSequence(m.start(), m.end()).toString();
					} else {
						hyperlink = null;
					}
				}
			} catch (Exception e) {
				hyperlink = null;
			}
			// Update pageLoader so we fetch it if we want to follow link
			PdfLoader loader = PdfLoader.getInstance();
			synchronized (loader) {
				loader.pendingUrl = hyperlink;
			}
		}
		{
			// pText is what the engine actually speaks: links removed, then skip, clean and strip.
			pText = SkipSettings.getInstance().removeLinks(context, pText);
			try {
				pText = SkipSettings.getInstance().skipText(context, pText);
				pText = SkipSettings.getInstance().cleanText(pText);
			} catch (Exception e) { }
			// Apply final pattern
			try {
				Matcher any = stripPattern.matcher(pText);
				pText = any.replaceAll("");
			} catch (Exception e) { }
		}
		// String cut
		if (hyperlink != null && hyperlink.length() > 30)
			hyperlink = hyperlink.substring(0, 30);
		// Clean text
		text = cleanText(text, hyperlink);
		// Params
		HashMap params = new HashMap();
		params.put("volume", "1");
		params.put("utteranceId", String.valueOf(uid));
		this.lastText = text;
		// Check bookmark
		Bookmark found = null;
		try {
			List<Bookmark> bookmarks = loadBookmarks(book);
			Bookmark last = null;
			// Keeps the last qualifying bookmark in database order, which is not necessarily the
			// one with the highest page.
			for (Bookmark b : bookmarks) {
				if (b.type != 1 && b.page <= position) {
					last = b;
				}
			}
			found = last;
		} catch (Exception e) {
			AppLog.instance.logError("ttsm current bookm", e);
		}
		currentBookmark = found;

		// Speak, flush single
		SpeechRateTracker.instance.startUtterance(lastText.length());
		// QUEUE_FLUSH drops anything still queued, so only this chunk plays.
		this.tts.speak(pText, TextToSpeech.QUEUE_FLUSH, params);
	}

	/**
	 * Speaks arbitrary text with the caller's listener and a timestamp utterance id, independent
	 * of book progress.
	 */
	public final void speak(String text, SpeechSettings configs, ProgressListener listener) {
		Context context = this.context;
		try {
			// Custom pitch and speech rate
			if (!configs.useSystemVoice) {
				tts.setPitch(configs.pitch * 5.0f / 100);
				tts.setSpeechRate(configs.rate * 5.0f / 100);
			}
			// Params
			HashMap params = new HashMap();
			params.put("volume", "1");
			long uid = System.currentTimeMillis();
			params.put("utteranceId", "" + uid);

			// Voice failure is reported as onError code 1, and nothing is spoken.
			if (!applyVoice(configs)) {
				listener.onError("", 1);
				return;
			}

			text = cleanText(text, null);

			// Speak
			tts.setOnUtteranceProgressListener(listener);
			text = SkipSettings.getInstance().removeLinks(context, text);
			// The engine refusing the request is reported through the listener with the same code.
			if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params) == TextToSpeech.ERROR) {
				listener.onError("", 1);
			}
		}catch (Exception e) { logger.logError("", e); }
	}


}
