package dom;

/** Stand-in for jsoup's Element (library, renamed); compile-only: no job reaches it. */
public class Element extends Node {
    public Tag tag;

    public static boolean isInlineTag(Object node) {
        return false;
    }

    public boolean isNamed(String name) {
        return false;
    }

    /** Stand-in for jsoup's Tag. */
    public static class Tag {
        public boolean block;
        public boolean formatAsBlock;
    }
}
