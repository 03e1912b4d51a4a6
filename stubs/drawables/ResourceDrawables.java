package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX ContextCompat.getDrawable (library, renamed); hands on to the framework. */
public final class ResourceDrawables {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
