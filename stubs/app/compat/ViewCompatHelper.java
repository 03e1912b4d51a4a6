package app.compat;

import java.util.WeakHashMap;

/** Stand-in for AndroidX ViewCompat (library, renamed); compile-only: no job reaches it. */
public class ViewCompatHelper {
    public static final WeakHashMap animators = new WeakHashMap();
}
