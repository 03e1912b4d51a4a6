package certs;

/** Stand-in for a GMS set of known certificates (library internal); compile-only: no job reaches it. */
public class SignatureSet {
    public SignatureIterator listIterator(int index) {
        return new SignatureIterator();
    }
}
