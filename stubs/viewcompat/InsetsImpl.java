package viewcompat;

/** Stand-in for AndroidX WindowInsetsCompat.Impl (library); compile-only: no job reaches it. */
public class InsetsImpl {
    public boolean isConsumed() {
        return false;
    }
}
