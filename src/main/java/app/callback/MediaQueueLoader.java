/*
 * Passes each received media item's k value to the controller's b method in list order, then calls
 * w().a() once after the loop. onServiceReady does nothing here.
 */
package app.callback;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat$MediaItem;

import app.mediasession.MediaSessionHost;

import java.util.ArrayList;

public final class MediaQueueLoader extends MediaSessionHost {
    public MediaQueueLoader(Context context) {
        super(context);
    }

    @Override
    public final void onServiceReady() {
    }

    @Override
    public final void handleItems(ArrayList items) {
        try {
            android.support.v4.media.session.B_2 mediaController = controller;
            if (mediaController != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    MediaBrowserCompat$MediaItem item = (MediaBrowserCompat$MediaItem) items.get(i);
                    mediaController.b(item.k);
                }
                mediaController.w().a();
            } else {
                // A missing controller is thrown and caught just below, so it ends up logged as
                // spsetchl like any other failure rather than escaping.
                throw new IllegalStateException("MediaController is null!");
            }
        } catch (Exception e) {
            AppLog.instance.logError("spsetchl", e);
        }
    }
}
