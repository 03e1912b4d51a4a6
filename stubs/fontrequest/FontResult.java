package fontrequest;

/**
 * Stand-in for a font-request result (library, renamed); compile-only: no job reaches it. Its
 * package is not the code's "fonts": a top-level fonts directory on the class path hides the
 * system fonts from Robolectric, so the three imports of it were pointed here.
 */
public class FontResult {
    public int resultCode;
    public Object value;
    /** The font file (ui/UiTask kind 9). */
    public android.net.Uri uri;
}
