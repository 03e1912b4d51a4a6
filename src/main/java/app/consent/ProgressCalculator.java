/*
 * Converts an entry's character count and part progress into media-session milliseconds through
 * one shared instance. duration converts the seconds estimate, position multiplies it by the
 * fraction read, and the bundle carries the duration for the metadata.
 */
package app.consent;

import android.os.Bundle;

import app.model.book.BookEntry;
import app.speech.SpeechRateTracker;

/**
 * Turns an entry's reading progress into media-session times. The whole text takes about
 * SpeechRateTracker.estimateTime(characters) seconds; the position is that share of it which
 * progress / size has covered. ReaderService.playAtTime does the reverse.
 */
public final class ProgressCalculator {
    public static final ProgressCalculator instance = new ProgressCalculator();

    public static ProgressCalculator getInstance() {
        return instance;
    }

    /** Estimated reading time of the whole entry in milliseconds, 0 while no rate is known. */
    public final long duration(BookEntry entry) {
        // estimateTime gives seconds; multiplying by the long 1000L turns them into milliseconds
        // and keeps the product from overflowing an int.
        return SpeechRateTracker.instance.estimateTime(entry.ext1) * 1000L;
    }

    /** Estimated playback position in milliseconds. */
    public final long position(BookEntry entry) {
        // Example: a duration of 600000 ms with progress 30 of 120 parts gives 0.25, so the
        // position is 150000 ms; the cast drops any fraction.
        return (long) (duration(entry) * entry.getProgress());
    }

    /** Metadata values beside title and artist: the estimated duration. */
    public final Bundle metadataExtras(BookEntry entry) {
        Bundle extras = new Bundle();
        extras.putLong("android.media.metadata.DURATION", duration(entry));
        return extras;
    }
}
