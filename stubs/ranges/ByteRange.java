package ranges;

/** Stand-in for a library byte range (renamed); compile-only: no job reaches it. */
public class ByteRange {
    public final int start;
    public final int end;

    public ByteRange(int start, int end, ByteRange parent) {
        this.start = start;
        this.end = end;
    }
}
