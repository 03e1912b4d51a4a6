package viewcompat;

import android.view.View;

/** Stand-in for AndroidX ViewCompat's insets helper (library, renamed); compile-only: no job reaches it. */
public final class InsetsHelper {
    /**
     * Does nothing here, while ViewCompat asks the view to reapply insets.
     */
    public static void requestApplyInsets(View view) {
    }
}
