package codec;

/** Stand-in for a library byte-chunk record (renamed); compile-only: no job reaches it. */
public class Chunk {
    public Chunk(int offset, byte[] data, int count) {
    }
}
