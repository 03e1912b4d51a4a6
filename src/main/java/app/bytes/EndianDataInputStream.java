/*
 * Reads fixed-size values from an archive entry stream and turns each IOException into a
 * RuntimeException, so callers need no checked handling. readFully loops until the array is full
 * or the stream ends. readInt and readShort make a single read call instead, so a short read
 * throws rather than being retried. All three report missing bytes through checkEndOfStream, and
 * ByteUtils turns the bytes into numbers.
 */
package app.bytes;

import java.io.FilterInputStream;
import java.io.IOException;

public class EndianDataInputStream extends FilterInputStream {
    public EndianDataInputStream(app.archive.ArchiveEntry entry) {
        super(entry);
    }

    public static void checkEndOfStream(int count, int expected) {
        // An expectation of zero always passes; otherwise end-of-stream and a partial count both
        // throw the same error.
        if (expected != 0) {
            if (count == -1) {
                throw new RuntimeException("Unexpected end-of-file");
            } else if (count != expected) {
                throw new RuntimeException("Unexpected end-of-file");
            }
        }
    }

    @Override
    public final int available() {
        try {
            return super.available();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final void readFully(byte[] byteArray) {
        int toRead = byteArray.length;
        int i = toRead;
        do {
            try {
                if (i <= 0) {
                    break;
                }
                // i is the number of bytes still missing, so toRead - i is both the write offset
                // and the total read so far.
                int count = read(byteArray, toRead - i, i);
                if (-1 == count) {
                    break;
                }
                i -= count;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } while (true);
        checkEndOfStream(toRead - i, toRead);
    }

    public final int readInt() {
        byte[] bArr = new byte[4];
        try {
            checkEndOfStream(read(bArr), 4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return ByteUtils.toInt(0, bArr);
    }

    public final int readShort() {
        byte[] bArr = new byte[2];
        try {
            checkEndOfStream(read(bArr), 2);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return ByteUtils.toUnsignedShort(0, bArr);
    }
}
