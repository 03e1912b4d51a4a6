package doc;

import codec.Header;

/** Stand-in for a library sectioned document (renamed); compile-only: no job reaches it. */
public class DocumentFile {
    public Header header;
    public byte[] data;

    public Object section(int index) {
        return null;
    }
}
