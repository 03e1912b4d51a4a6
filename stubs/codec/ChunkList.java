package codec;

import java.util.ArrayList;

/** Stand-in for a library chunk list (renamed); compile-only: no job reaches it. */
public class ChunkList {
    public final ArrayList chunks = new ArrayList();
    public int count;

    public ChunkList(int kind) {
    }

    public ChunkList(int offset, int length, int kind, byte[] data) {
    }

    public Span span(int index) {
        return new Span();
    }
}
