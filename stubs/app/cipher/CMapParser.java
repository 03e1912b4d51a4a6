package app.cipher;

import support.ByteSource;

/** Stand-in for the bundled PDF library's CMap parser (library internal); compile-only: no job reaches it. */
public class CMapParser {
    public CMapParser(ByteSource source) {
    }
}
