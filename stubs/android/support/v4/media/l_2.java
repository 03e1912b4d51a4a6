package android.support.v4.media;

import android.os.Bundle;

/**
 * Stand-in for two AndroidX media classes that the obfuscation gave one name (library):
 * MediaMetadataCompat.Builder (no-argument constructor, b and a fill the bundle a) and
 * MediaBrowserServiceCompat.BrowserRoot (root id and extras, returned by BrowserService.onGetRoot()).
 */
public class l_2 {
    /** Builder: the metadata bundle being filled. Root: the root's extras. */
    public final Bundle a;
    /** Root: the id of the browse root; null for a builder. */
    public final String rootId;

    /** A metadata builder. */
    public l_2() {
        this.a = new Bundle();
        this.rootId = null;
    }

    /** A browse root with its id and extras. */
    public l_2(String rootId, Bundle extras) {
        this.a = extras;
        this.rootId = rootId;
    }

    /** Puts a text value, as MediaMetadataCompat.Builder.putString does. */
    public final l_2 b(String key, String value) {
        a.putCharSequence(key, value);
        return this;
    }

    /** Adds the given values (the app's progress extras) to the metadata. */
    public final l_2 a(Bundle values) {
        if (values != null) {
            a.putAll(values);
        }
        return this;
    }
}
