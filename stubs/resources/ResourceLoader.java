package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX ResourcesCompat (library, renamed): loads a drawable resource. */
public final class ResourceLoader {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
