package H;

/** Stand-in for AndroidX ColorUtils (library, obfuscated name). */
public class a_2 {
    /** The color with its alpha replaced (ColorUtils.setAlphaComponent). */
    public static int d(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
