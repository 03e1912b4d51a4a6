package textutil;

/** Stand-in for a GMS ads text transform (library, renamed); compile-only: no job reaches it. */
public class TextTransforms {
    public static String process(String text, String key) {
        return text;
    }
}
