package typeface;

import android.graphics.Typeface;

/** Stand-in for AndroidX FontRequestCallback (library, renamed); compile-only: no job reaches it. */
public class TypefaceCallback {
    public void onTypefaceRetrieved(Typeface typeface) {
    }
}
