package media;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat$MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX MediaBrowserServiceCompat.Result (library): the pending answer to one browse
 * request, handed on to the framework Result as framework media items. Also met as app.media.ListUpdater,
 * lists.ListUpdater, results.ResultDelivery and app.media.ListResult.
 */
public class ListUpdater {
    /** The framework result; null for a request made by a direct call (onSearch). */
    public final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result;
    /** The list sent last (items of MediaBrowserCompat$MediaItem), or null. */
    public List<?> sent;

    public ListUpdater(MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        this.result = result;
    }

    /** Sends the items (MediaBrowserCompat$MediaItem); null reports a failed request. */
    public void sendResult(List<?> items) {
        // Unlike MediaBrowserServiceCompat.Result, this does not itself refuse a second send; with
        // no framework result nothing refuses it.
        sent = items;
        if (result == null) {
            return;
        }
        List<MediaBrowser.MediaItem> list = null;
        if (items != null) {
            list = new ArrayList<>();
            for (Object o : items) {
                MediaBrowserCompat$MediaItem item = (MediaBrowserCompat$MediaItem) o;
                list.add(new MediaBrowser.MediaItem(item.k.toFramework(), item.flags));
            }
        }
        result.sendResult(list);
    }

    /** Lets the answer come later, from another thread, through sendResult. */
    public void detach() {
        if (result != null) {
            result.detach();
        }
    }
}
