package app.cipher;

/** Stand-in for the bundled PDF library's CID CMap font (library internal); compile-only: no job reaches it. */
public class CMapFont {
    public CMapFont(CMapParser parser) {
    }
}
