package viewcompat;

/** Stand-in for AndroidX WindowInsetsCompat (library); compile-only: no job reaches it. */
public class Insets {
    public InsetsImpl impl = new InsetsImpl();

    /**
     * Always 0 here, not the window's actual top inset.
     */
    public int topInset() {
        return 0;
    }
}
