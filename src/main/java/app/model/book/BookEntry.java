/*
 * Holds one reading-list row's columns in public mutable fields that loaders and the reader update
 * directly. getProgress works out the read fraction from the part counts. liveProgress is a
 * separate value that the reader reports.
 */
package app.model.book;

import app.model.Record;

/**
 * One text on the reading list: a row of table readlog, whose text is kept in
 * files/content/&lt;contentId&gt;. The text is read aloud part by part (one part per sentence
 * split), so progress is the index of the part being read and size the number of parts.
 */
public final class BookEntry extends Record {
    /** Where the text came from: file name, link or feed, or a summary line for typed and AI texts. */
    public String res;
    public String title;
    /** Time the entry was added or last regenerated, in milliseconds. */
    public long added;
    /** Index of the part being read. */
    public int progress;
    /** Number of parts the text splits into. */
    public int size;
    public int status;
    /** Kind of text: 2 is a web page or feed that is fetched again, 4 an AI text (see ext2). */
    public int type;
    /** Sort key of the list; new entries take the time added in seconds. */
    public double order;
    /** Number of characters of the text. */
    public long ext1;
    /** Extra data: for AI texts the JSON with the model, prompt and attachments. */
    public String ext2;
    public ReadContentId contentId;
    /** Progress last reported by the reader (0 to 1), or -1 when none was reported yet. */
    public float liveProgress = -1.0F;

    /**
     * Share of the text read so far, from 0 to 1; 0 while the text has not been split yet.
     */
    public final float getProgress() {
        // Example: progress 3 with size 12 gives 0.25; the float cast avoids integer division,
        // which would give 0, and size 0 returns 0 instead of Infinity or NaN.
        return size > 0 ? (float) progress / size : 0.0F;
    }
}
