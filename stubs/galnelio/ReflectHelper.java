package galnelio;

import android.content.Context;
import android.content.res.TypedArray;

/** Stand-in for Material's resource helper (library internal); compile-only: no job reaches it. */
public final class ReflectHelper {
    public static Object copyAttr(Context context, TypedArray attributes, int index) {
        return null;
    }
}
