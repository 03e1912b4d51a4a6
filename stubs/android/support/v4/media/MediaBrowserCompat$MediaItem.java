package android.support.v4.media;

/**
 * Stand-in for AndroidX MediaBrowserCompat.MediaItem (library). A top-level class under the binary name
 * the code writes (MediaBrowserCompat$MediaItem): one browsable or playable entry of a media browser list.
 */
public class MediaBrowserCompat$MediaItem {
    /** The item is a folder with children of its own. */
    public static final int FLAG_BROWSABLE = 1;
    /** The item can be played. */
    public static final int FLAG_PLAYABLE = 2;

    /** The item's description. */
    public final MediaDescriptionCompat k;
    public final int flags;

    public MediaBrowserCompat$MediaItem(MediaDescriptionCompat description, int flags) {
        this.k = description;
        this.flags = flags;
    }
}
