/*
 * Wraps another stream and stops returning data once a set number of bytes has been consumed. It
 * keeps the byte count in step through read, skip, mark and reset. A negative limit disables the
 * cap, and every call then passes straight through apart from the counting. Closing always closes
 * the wrapped stream too, because propagateClose is fixed to true.
 */
package app.bytes;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream implements AutoCloseable {
    public final long maxLength;
    /**
     * Bytes consumed so far through this wrapper, compared against maxLength before each read.
     */
    public long bytesRead = 0;
    public long markedPos = -1;
    public final InputStream wrapped;
    public final boolean propagateClose = true;

    public BoundedInputStream(InputStream inputStream, long maxLength) {
        this.maxLength = maxLength;
        this.wrapped = inputStream;
    }

    @Override
    public int available() throws IOException {
        if (maxLength >= 0 && bytesRead >= maxLength) {
            return 0;
        }
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        if (propagateClose) {
            wrapped.close();
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        wrapped.mark(readlimit);
        // Remembers the count at the mark so that reset can rewind it along with the wrapped
        // stream.
        markedPos = bytesRead;
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (maxLength >= 0 && bytesRead == maxLength) {
            return -1;
        }
        int result = wrapped.read();
        bytesRead++;
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (maxLength >= 0 && bytesRead >= maxLength) {
            return -1;
        }
        // Clamps the request to what remains: with maxLength 10, bytesRead 7 and len 8, only 3
        // bytes are asked for.
        final long maxRead = maxLength >= 0 ?
                Math.min(len, maxLength - bytesRead) : len;
        int bytesRead = wrapped.read(b, off, (int) maxRead);

        if (bytesRead == -1) {
            return -1;
        }

        this.bytesRead += bytesRead;
        return bytesRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
        bytesRead = markedPos;
    }

    @Override
    public long skip(long n) throws IOException {
        // Uses the same clamp as read and adds only the bytes the wrapped stream reports as
        // skipped.
        final long toSkip = maxLength >= 0 ? Math.min(n, maxLength - bytesRead) : n;
        final long skippedBytes = wrapped.skip(toSkip);
        bytesRead += skippedBytes;
        return skippedBytes;
    }

    @Override
    public String toString() {
        return wrapped.toString();
    }
}
