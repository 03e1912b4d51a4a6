package contentinfo;

import android.view.ContentInfo;

/** Stand-in for AndroidX ContentInfoCompat's platform wrapper (library); compile-only: no job reaches it. */
public class ContentInfoImpl {
    public final ContentInfo info;

    public ContentInfoImpl(ContentInfo info) {
        this.info = info;
    }
}
