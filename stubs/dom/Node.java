package dom;

/** Stand-in for jsoup's Node (library, renamed); compile-only: no job reaches it. */
public class Node {
    public Node parent() {
        return null;
    }

    public Node nextSibling() {
        return null;
    }
}
