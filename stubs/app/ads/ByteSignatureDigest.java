package app.ads;

/** Stand-in for GMS certificate bytes holder (library internal); compile-only: no job reaches it. */
public class ByteSignatureDigest extends SignatureDigest {
    public final byte[] bytes;

    public ByteSignatureDigest(byte[] bytes) {
        this.bytes = bytes;
    }
}
