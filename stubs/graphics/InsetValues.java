package graphics;

/** Stand-in for AndroidX Insets (library, renamed); compile-only: nothing installs its listener. */
public class InsetValues {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
