package support;

/** Stand-in for the bundled PDF library's in-memory byte source (library internal); compile-only: no job reaches it. */
public class ByteSource {
    public ByteSource(byte[] data) {
    }
}
