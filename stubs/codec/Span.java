package codec;

/** Stand-in for a library start/end pair (renamed); compile-only: no job reaches it. */
public class Span {
    public int start;
    public int end;
}
