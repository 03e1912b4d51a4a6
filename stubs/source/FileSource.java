package source;

import java.io.RandomAccessFile;

/** Stand-in for a library file data source (renamed); compile-only: no job reaches it. */
public class FileSource extends DataSource {
    public FileSource(RandomAccessFile file) {
    }
}
