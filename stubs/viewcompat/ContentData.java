package viewcompat;

import contentinfo.ContentInfoImpl;

/** Stand-in for AndroidX ContentInfoCompat (library); compile-only: no job reaches it. */
public class ContentData {
    public final ContentInfoImpl impl;

    public ContentData(ContentInfoImpl impl) {
        this.impl = impl;
    }
}
