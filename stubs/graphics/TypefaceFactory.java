package graphics;

import android.content.Context;
import android.graphics.Typeface;

import fontrequest.FontResult;

/** Stand-in for AndroidX TypefaceCompat (library, renamed); compile-only: no job reaches it. */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createFromFontResults(Context context, FontResult[] fonts, int style) {
        // Always null here, while TypefaceCompat builds a typeface from the fonts.
        return null;
    }
}
