package dom;

/** Stand-in for jsoup's CDataNode (library, renamed); compile-only: no job reaches it. */
public class CDataNode extends TextNode {
}
