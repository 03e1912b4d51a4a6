package certs;

/** Stand-in for a GMS immutable-list iterator (library internal); compile-only: no job reaches it. */
public class SignatureIterator {
    public boolean hasNext() {
        return false;
    }

    public Object next() {
        return null;
    }
}
