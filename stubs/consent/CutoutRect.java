package consent;

/** Stand-in for the consent library's cutout rectangle (renamed); compile-only: no job reaches it. */
public class CutoutRect {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
