package progress;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Material CircularProgressIndicatorSpec (library, renamed): size, ring width and
 * colour of the loading ring, from the screen's accent colour.
 */
public final class ProgressSpec {
    /** Outer size in pixels (24dp, an icon's size). */
    public final int size;
    /** Ring width in pixels (3dp). */
    public final int thickness;
    public final int color;

    /**
     * Sizes are fixed here; the library spec reads size, ring width and colour from the
     * indicator's style attributes.
     */
    public ProgressSpec(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        thickness = Math.round(3 * density);
        TypedValue value = new TypedValue();
        color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFF3F51B5;
    }
}
