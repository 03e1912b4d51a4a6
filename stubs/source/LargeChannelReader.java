package source;

import java.nio.channels.FileChannel;

/** Stand-in for a library channel reader for large files (renamed); compile-only: no job reaches it. */
public class LargeChannelReader {
    public LargeChannelReader(FileChannel channel) {
    }
}
