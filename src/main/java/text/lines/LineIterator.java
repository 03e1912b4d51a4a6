/*
 * Iterates the lines of a string, splitting on \n, \r or \r\n, with breaks excluded from each
 * line. hasNext scans ahead once and caches the line end and break length. next returns that line
 * and moves the cursor past the break. An empty string yields one empty line, and a trailing break
 * yields a final empty line.
 */
package text.lines;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator {
	public final String text;
	/**
	 * 0 means not yet scanned, 1 means a line is ready, 2 means finished.
	 */
	public int state;
	public int cursor;
	public int lineEnd;
	// Length of the line break after the current line, or -1 after the last line.
	public int nextOffset;
	public LineIterator(String text) {
		this.text = text;
	}
	@Override public final boolean hasNext() {
		int current = state;
		if (current != 0) {
			return current == 1;
		}
		int offset = nextOffset;
		// A -1 left by the previous scan means the last line, which had no break, is already
		// returned.
		if (offset < 0) {
			state = 2;
			return false;
		}
		int start = cursor;
		int end = text.length();
		int breakLength;
		int textLen = text.length();
		found: {
			for (int i = start; i < textLen; i++) {
				char c = text.charAt(i);
				if (c == '\n' || c == '\r') {
					end = i;
					// \r followed by \n counts as one two-character break, so "a\r\nb" gives "a"
					// then "b".
					if (c == '\r' && (i + 1) < text.length() && text.charAt(i + 1) == '\n') {
						breakLength = 2;
					} else {
						breakLength = 1;
					}
					break found;
				}
			}
			// No break was found, so this line runs to the end of the text and is the last one.
			breakLength = -1;
		}
		state = 1;
		nextOffset = breakLength;
		lineEnd = end;
		return true;
	}
	@Override public final Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		state = 0;
		int end = lineEnd;
		int start = cursor;
		// After the last line nextOffset is -1, but the cursor is never read again because hasNext
		// stops first.
		cursor = end + nextOffset;
		return text.subSequence(start, end).toString();
	}
	@Override public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
