/*
 * Holds a single byte value together with its non-negative offset, either starting at zero or
 * loaded from a byte array at that offset.
 */
package app.bytes;

public final class ByteCell {
    public final int offset;
    public byte value;

    public ByteCell(int offset) {
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("offset cannot be negative");
        }
        this.offset = offset;
        this.value = 0;
    }

    public ByteCell(int pos, byte[] data) {
        // Runs the offset check before data is indexed.
        this(pos);
        this.value = data[pos];
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
