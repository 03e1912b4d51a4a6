package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** Stand-in for AndroidX ViewCompat (library, renamed); compile-only: no job reaches it. */
public final class ViewHelper {
    public static WeakHashMap viewTags;

    /**
     * Gives a fresh animator with no view on each call, while AndroidX caches one per view.
     */
    public static ViewAnimator animate(View view) {
        return new ViewAnimator();
    }
}
