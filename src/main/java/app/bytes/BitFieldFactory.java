/*
 * Hands out one shared BitField per mask, building it on first request and keeping it in a static
 * map keyed by the boxed mask.
 */
package app.bytes;

import java.util.HashMap;

public abstract class BitFieldFactory {
    public static final HashMap cache = new HashMap();

    public static BitField getInstance(int mask) {
        BitField bf = (BitField)cache.get(mask);
        if (bf == null) {
            bf = new BitField(mask);
            cache.put(mask, bf);
        }
        return bf;
    }
}
