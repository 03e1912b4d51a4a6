/*
 * Reads and writes a group of bits inside an int, where the mask picks the bits and the shift (the
 * count of trailing zero bits in the mask, or 0 for a zero mask) aligns values to bit zero.
 */
package app.bytes;

public final class BitField {
    public final int mask;
    public final int shift;

    public BitField(int mask) {
        this.mask = mask;
        int shift = 0;
        if (mask != 0) {
            while ((mask & 1) == 0) {
                shift++;
                mask >>= 1;
            }
        }
        this.shift = shift;
    }

    public boolean isSet(int holder) {
        return (holder & mask) != 0;
    }

    public int withFlag(int holder, boolean flag) {
        if (flag)
            return holder | mask;
        else
            return holder & ~mask;
    }

    public int getValue(int holder) {
        return (holder & mask) >>> shift;
    }

    public int setValue(int holder, int value) {
        // Example: mask 0x30 gives shift 4, so setValue(0, 3) yields 0x30 and getValue(0x30)
        // yields 3; value bits outside the mask are dropped.
        return (holder & ~mask) | ((value << shift) & mask);
    }
}
