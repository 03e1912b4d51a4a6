package source;

import java.nio.channels.FileChannel;

/** Stand-in for a library channel reader (renamed); compile-only: no job reaches it. */
public class SmallChannelReader {
    public SmallChannelReader(FileChannel channel) {
    }
}
