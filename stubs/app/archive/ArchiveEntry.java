package app.archive;

import java.io.InputStream;

/** Stand-in for Apache POI DocumentInputStream (library, renamed); compile-only: no job reaches it. */
public class ArchiveEntry extends InputStream {
    @Override
    public int read() {
        // Always reports end of stream in this stub, unlike POI DocumentInputStream, which returns
        // the document's bytes.
        return -1;
    }
}
