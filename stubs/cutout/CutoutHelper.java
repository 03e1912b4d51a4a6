package cutout;

import android.view.DisplayCutout;

/** Stand-in for a library display-cutout helper (renamed); compile-only: no job reaches it. */
public final class CutoutHelper {
    public static void prepare(DisplayCutout cutout) {
    }
}
