package certs;

import java.util.Arrays;
import java.util.List;

/** Stand-in for a GMS immutable certificate list (library internal); compile-only: no job reaches it. */
public class SignatureHistory {
    public static final SignatureHistory EMPTY = new SignatureHistory(new Object[0], 0);
    public final Object[] items;
    public final int size;

    public SignatureHistory(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public List elements() {
        return Arrays.asList(items).subList(0, size);
    }
}
