/*
 * Wraps one split-cache file operation in a Runnable so it can be queued on an executor; the kind
 * chosen at construction picks the operation when it runs. Exceptions are logged with the kind in
 * the tag instead of being thrown to the executor.
 */
package app.dispatch;

import android.content.Context;

import java.util.List;

import app.cache.BookCache;
import app.callback.AppLog;
import app.model.book.BookItem;

/**
 * File work of the split cache, run on the speech controller's executor. Kind 8 writes the split
 * of item, kind 9 reads all split files into the cache, kind 10 deletes the split file of item.
 */
public final class CacheTask implements Runnable {
    public final BookCache cache;
    public final Context context;
    public final BookItem item;
    public final List entries;
    public final int kind;
    public final boolean flag;

    public CacheTask(BookCache cache, Context context, BookItem item, List entries, int kind, boolean flag) {
        this.cache = cache;
        this.context = context;
        this.item = item;
        this.entries = entries;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 8:
                    // Only this kind uses entries; the other kinds pass null.
                    BookCache.writeEntries(context, BookCache.fileName(item), entries);
                    break;
                case 9:
                    cache.loadAll(context);
                    break;
                // Every kind other than 8 and 9 deletes, not only kind 10. Kinds 8 and 10 need an
                // item; without one, fileName fails and the error is only logged.
                default:
                    BookCache.deleteEntries(context, BookCache.fileName(item));
                    break;
            }
        } catch (Exception e) {
            AppLog.instance.logError("splitfile" + kind, e);
        }
    }
}
