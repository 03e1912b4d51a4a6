package codec;

/** Stand-in for a library section-index helper (renamed); compile-only: no job reaches it. */
public final class Sections {
    public static int keySection(int n) {
        return 0;
    }

    public static int valueSection(int n) {
        return 0;
    }
}
