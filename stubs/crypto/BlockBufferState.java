package crypto;

/** Stand-in for a crypto library's buffered block cipher state (library internal); compile-only: no job reaches it. */
public class BlockBufferState {
    public int offset;
    public Object buffer;
    public Object cipher;
}
