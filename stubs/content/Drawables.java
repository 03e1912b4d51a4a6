package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX ContextCompat.getDrawable (library, renamed): the drawable of the context's theme. */
public final class Drawables {
    public static Drawable get(Context context, int id) {
        return context.getDrawable(id);
    }
}
