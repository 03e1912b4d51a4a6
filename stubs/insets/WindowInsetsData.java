package insets;

import graphics.InsetValues;

/** Stand-in for AndroidX WindowInsetsCompat (library, renamed); compile-only: nothing installs its listener. */
public class WindowInsetsData {
    public static final WindowInsetsData CONSUMED = new WindowInsetsData();
    public final Impl impl = new Impl();

    /** The insets by type mask. */
    public static class Impl {
        public InsetValues getInsets(int typeMask) {
            // Always all zero here, unlike WindowInsetsCompat, which gives the real insets.
            return new InsetValues();
        }
    }
}
