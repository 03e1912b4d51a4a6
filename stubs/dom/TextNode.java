package dom;

/** Stand-in for jsoup's TextNode (library, renamed); compile-only: no job reaches it. */
public class TextNode extends Node {
    public Node tag;

    public String text() {
        return null;
    }

    public static boolean endsWithSpace(StringBuilder sb) {
        return false;
    }
}
