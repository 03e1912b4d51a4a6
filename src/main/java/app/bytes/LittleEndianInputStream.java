/*
 * Reads numbers straight from a window of a byte array. Each read decodes at the current position
 * through ByteUtils and then skips past the bytes it consumed. Every read first checks available()
 * and throws a RuntimeException on a short buffer instead of returning partial data.
 */
package app.bytes;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class LittleEndianInputStream extends ByteArrayInputStream {

    public LittleEndianInputStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }

    public void ensureRemaining(int len) {
        if (available() < len) {
            throw new RuntimeException("Buffer overrun");
        }
    }

    public int getPosition() {
        return pos;
    }

    public void readFully(byte[] byteArray) throws IOException {
        ensureRemaining(byteArray.length);
        read(byteArray, 0, byteArray.length);
    }

    public int readInt() {
        ensureRemaining(4);
        int result = ByteUtils.toInt(pos, buf);
        skip(4);
        return result;
    }

    public long readLong() {
        ensureRemaining(8);
        long result = ByteUtils.toLong(pos, buf);
        skip(8);
        return result;
    }

    public short readShort() {
        ensureRemaining(2);
        short result = ByteUtils.toShort(pos, buf);
        skip(2);
        return result;
    }

    public long readUnsignedInt() {
        // Masks off sign extension, so a stored int of -1 yields 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    public int readUnsignedShort() {
        return readShort() & 0xFFFF;
    }

    public void setPosition(final int position) {
        // The new position must point at an existing byte before count, which marks the end of the
        // window set up by the constructor.
        if (position < 0 || position >= count) {
            throw new IndexOutOfBoundsException();
        }
        pos = position;
    }
}
