package android.support.v4.media;

import android.media.browse.MediaBrowser;

import app.mediasession.MediaSessionStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX MediaBrowserCompat.SubscriptionCallback's framework bridge (library, obfuscated
 * name). Takes the children the framework browser loads and hands them, as MediaBrowserCompat$MediaItem,
 * to the host of the app's subscription stub.
 */
public class g_2 {
    public final MediaSessionStub stub;
    /** The framework callback given to MediaBrowser.subscribe. */
    public final MediaBrowser.SubscriptionCallback callback = new MediaBrowser.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
            ArrayList items = new ArrayList();
            for (MediaBrowser.MediaItem item : children) {
                items.add(new MediaBrowserCompat$MediaItem(MediaDescriptionCompat.from(item.getDescription()),
                        item.getFlags()));
            }
            stub.host.handleItems(items);
        }
    };

    public g_2(MediaSessionStub stub) {
        this.stub = stub;
    }
}
