package traversal;

import dom.Node;

/** Stand-in for jsoup's NodeVisitor (library, renamed); compile-only: no job reaches it. */
public interface TextVisitor {
    void appendText(Node node, int depth);

    void appendSeparator(Node node, int depth);
}
