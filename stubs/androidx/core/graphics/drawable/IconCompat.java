package androidx.core.graphics.drawable;

import android.content.res.Resources;

/**
 * Stand-in for AndroidX IconCompat (library): an icon given by a drawable resource id.
 */
public class IconCompat {
    /** The type of an icon made from a resource. */
    public static final int TYPE_RESOURCE = 2;

    public final int resId;

    public IconCompat(int resId) {
        this.resId = resId;
    }

    public static IconCompat createWithResource(Resources resources, String resPackage, int resId) {
        // The resources and package are ignored, while the library's icon keeps them to load the
        // drawable.
        return new IconCompat(resId);
    }

    public final int getType() {
        return TYPE_RESOURCE;
    }

    public final int getResId() {
        return resId;
    }
}
