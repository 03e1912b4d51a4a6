/*
 * Caches sentence splits so each text is split only once. create returns an empty cache at once
 * and queues a task that fills it from disk; update drops a stale split from memory and queues the
 * deletion of its file. Writes go through a temp file and a rename. Reads expect the same layout:
 * an int count, then for each part a long timestamp, an int byte length and the UTF-8 bytes.
 */
package app.cache;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import app.callback.AppLog;
import app.dispatch.CacheTask;
import app.model.book.BookItem;
import app.rss.SplitFileFilter;
import app.rss.StampedName;

/**
 * The sentence splits of the reading-list texts (lists of StampedName), so a text is split only
 * once: kept in memory by entry id and on disk as cacheDir/split-&lt;id&gt;. File work runs on the
 * speech controller's single-thread executor, so writes and deletes of one file keep their order.
 */
public final class BookCache {
    public static final String PREFIX = "split-";

    /** Entry id (BookItem) to its split (List of StampedName). */
    public final Map entries = Collections.synchronizedMap(new HashMap());

    /** A cache that reads the split files already on disk in the background. */
    public static BookCache create(Context context, ThreadPoolExecutor executor) {
        // The cache can be used at once; lookups miss until the queued load has filled it.
        BookCache cache = new BookCache();
        // Kind 9 makes the task call loadAll on this cache; the item and entries are not needed,
        // so they are null.
        executor.execute(new CacheTask(cache, context, null, null, 9, false));
        return cache;
    }

    public static String fileName(BookItem item) {
        // Example: an item with value 42 maps to split-42, which loadAll parses back to 42.
        return PREFIX + item.value;
    }

    /** Reads every split file into entries; a split made meanwhile is kept. */
    public final void loadAll(Context context) {
        File[] files = context.getCacheDir().listFiles(new SplitFileFilter());
        // listFiles returns null when the cache directory cannot be listed; nothing is loaded
        // then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // The id is the part of the name after the prefix; a name that does not parse as a
                // long throws, and its file is deleted below.
                BookItem item = new BookItem(Long.parseLong(file.getName().substring(PREFIX.length())));
                List list = readEntries(file);
                // Locking the synchronized map makes the check and the put one step; without the
                // lock, a split stored between them could be replaced by the copy from disk.
                synchronized (entries) {
                    if (!entries.containsKey(item)) {
                        entries.put(item, list);
                    }
                }
            } catch (Exception e) {
                AppLog.instance.logError("spltload", e);
                // A file that cannot be read or parsed is deleted, so it does not fail again on
                // the next load.
                file.delete();
            }
        }
    }

    /**
     * Drops the split of a text whose content changed, so the next read splits it again; the file
     * is deleted on the executor, after any write of it still queued there.
     */
    public final void update(Context context, BookItem item, ThreadPoolExecutor executor) {
        // Removed from memory at once, on the caller's thread, so a read right after this call
        // already misses.
        entries.remove(item);
        // Kind 10 is the delete task.
        executor.execute(new CacheTask(this, context, item, null, 10, false));
    }

    public static void deleteEntries(Context context, String fileName) {
        // The result of delete is not checked, so a file that is already missing causes no error.
        new File(context.getCacheDir(), fileName).delete();
    }

    /** Writes a split: its size, then per part the offset and the UTF-8 text. */
    public static void writeEntries(Context context, String fileName, List result) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        // Writing to a temp file and then renaming it keeps a crash during the write from leaving
        // a half-written file under the real name.
        File temp = new File(context.getCacheDir(), fileName + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(temp))) {
            // The count comes first, so readEntries can size its list and knows how many parts
            // follow.
            out.writeInt(result.size());
            for (Object o : result) {
                StampedName name = (StampedName) o;
                byte[] text = name.name.getBytes(StandardCharsets.UTF_8);
                out.writeLong(name.timestamp);
                // The byte length is stored rather than the character count, because UTF-8 uses
                // several bytes for some characters; for example, é takes 2 bytes.
                out.writeInt(text.length);
                out.write(text);
            }
        }
        // renameTo reports failure by returning false; the temp file is then removed and the
        // failure reaches the caller as an IOException.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("rename " + fileName);
        }
    }

    public static List readEntries(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The layout must match writeEntries exactly; a truncated file ends in an EOFException
            // from readLong, readInt or readFully.
            int count = in.readInt();
            ArrayList<StampedName> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                long timestamp = in.readLong();
                byte[] text = new byte[in.readInt()];
                in.readFully(text);
                // The timestamp is set afterwards because the constructor takes only the text.
                StampedName name = new StampedName(new String(text, StandardCharsets.UTF_8));
                name.timestamp = timestamp;
                list.add(name);
            }
            return list;
        }
    }
}
