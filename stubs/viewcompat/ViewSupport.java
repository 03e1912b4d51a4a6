package viewcompat;

import java.util.WeakHashMap;

/** Stand-in for AndroidX ViewCompat's statics (library); compile-only: no job reaches it. */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
