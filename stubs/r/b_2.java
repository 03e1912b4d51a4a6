package r;

/** Stand-in for AndroidX CardView (library, obfuscated name); compile-only: no job reaches it. */
public interface b_2 {
    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();
}
