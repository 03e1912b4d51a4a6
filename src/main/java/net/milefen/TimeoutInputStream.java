/*
 * Input filter that caps the total bytes read at limit, where 0 means no cap. After the cap it
 * returns -1, as it does once the thread is interrupted. When timeoutNanos is nonzero, it throws
 * SocketTimeoutException once that much time has passed since construction. mark and reset save
 * and restore the byte counts along with the buffered position. wrap reuses an existing instance
 * or buffered stream and otherwise adds a 32768-byte buffer.
 */
package net.milefen;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import o5.g_2;

public final class TimeoutInputStream extends FilterInputStream {
	public TimeoutInputStream(BufferedInputStream stream, int limit) {
		super(stream);
		g_2.t(limit >= 0);
		this.limited = limit != 0;
		this.limit = limit;
		this.remaining = limit;
		markRemaining = -1;
		startTime = System.nanoTime();
	}
	public final int limit;
	public final boolean limited;
	public int remaining;
	public int markRemaining;
	public int totalRead = 0;
	public boolean interrupted;
	public long startTime;
	public long timeoutNanos = 0;
	@Override public final void mark(int readLimit) {
		super.mark(readLimit);
		// Stores the bytes consumed so far, not the bytes left.
		markRemaining = limit - remaining;
	}
	@Override public final void reset() throws IOException {
		super.reset();
		int markRemaining0 = markRemaining;
		// Example: limit 100, mark after 30 bytes, 20 more read. reset then sets remaining back to
		// 70 and totalRead to 30.
		remaining = limit - markRemaining0;
		totalRead = markRemaining0;
	}
	@Override public final int read(byte[] b, int offs, int len) throws IOException {
		if (!interrupted && (!limited || remaining > 0)) {
			// The flag sticks, so every later read returns -1 even if the interrupt is cleared.
			if (Thread.currentThread().isInterrupted()) {
            	interrupted = true;
                return -1;
            }
            if (timeoutNanos != 0 && System.nanoTime() - startTime > timeoutNanos) {
            	throw new SocketTimeoutException("Read timeout");
            }
			// Never asks the underlying stream for more than the cap allows.
			if (limited && len > remaining) {
				len = remaining;
			}
			int i = 0;
			try {
				i = super.read(b, offs, len);
				if (i == -1) {
					return -1;
				}
				remaining -= i;
				totalRead += i;
			} catch (SocketTimeoutException e) {
				// A socket timeout before the overall deadline is swallowed, and the read returns
				// 0 with the counters unchanged.
				if (timeoutNanos != 0 && System.nanoTime() - startTime > timeoutNanos) {
				    throw e;
				}
			}
			return i;
		}
		return -1;
	}
	public static TimeoutInputStream wrap(InputStream in, int limit) {
		if (in instanceof TimeoutInputStream) {
			// An existing instance is returned as is, and the new limit is ignored.
			return (TimeoutInputStream) in;
		}
		if (in instanceof BufferedInputStream) {
			return new TimeoutInputStream((BufferedInputStream) in, limit);
		}
		return new TimeoutInputStream(new BufferedInputStream(in, 0x8000), limit);
	}
}
