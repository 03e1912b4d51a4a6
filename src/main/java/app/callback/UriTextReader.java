/*
 * Reads a UTF-8 source behind a content URI one chunk at a time and writes copies of it with the
 * loaded chunk replaced. open keeps the descriptor and channel and loads the chunk at byte 0. seek
 * decodes a window around a byte offset and sets offset, chunkBytes and chunkText. writeCopy then
 * copies the source to another URI, putting the given text in place of the chunkBytes bytes at
 * offset. seek and writeCopy throw IllegalStateException unless the reader is open, and close
 * resets every mutable field so the reader can be opened again.
 */
package app.callback;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;

public final class UriTextReader {
    public final ContentResolver resolver;
    public final int bufferSize;

    public ParcelFileDescriptor pfd = null;
    public FileChannel channel = null;
    public Uri uri = null;
    /**
     * size is the source length in bytes. offset and chunkBytes give the start and UTF-8 length of
     * the loaded chunk, and chunkText holds its text.
     */
    public long size = 0;
    public long offset = 0;
    public int chunkBytes = 0;
    public String chunkText = "";

    public UriTextReader(ContentResolver resolver) {
        this.resolver = resolver;
        // (4 * 64 * 1024 / 4) * 4 is 262144, which is above the 65536 floor, so a chunk holds at
        // most 262144 bytes.
        this.bufferSize = Math.max(65536, (4 * 64 * 1024 / 4) * 4);
    }

    public final void open(Uri sourceUri) throws IOException {
        // Closing first lets one reader move to another URI without keeping the old descriptor
        // open.
        this.close();
        this.uri = sourceUri;
        this.pfd = this.resolver.openFileDescriptor(uri, "r");
        if (this.pfd == null) {
            throw new IllegalStateException("Cannot open file descriptor");
        }
        FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
        this.channel = fis.getChannel();
        this.size = this.channel.size();
        this.seek(0);
    }

    public final void close() {
        try {
            if (this.channel != null) {
                this.channel.close();
            }
        } catch (Exception ignored) {
        }
        try {
            if (this.pfd != null) {
                this.pfd.close();
            }
        } catch (Exception ignored) {
        }
        this.channel = null;
        this.pfd = null;
        this.chunkText = "";
        this.chunkBytes = 0;
        this.offset = 0;
        this.size = 0;
        this.uri = null;
    }

    public final void seek(long targetByteOffset) throws IOException {
        if (this.channel == null) {
            throw new IllegalStateException("Not opened");
        }
        // The target is clamped to 0..size-1. An empty file and a negative target both use 0, and
        // a target past the end loads the chunk that holds the last byte.
        targetByteOffset = Math.max(0, Math.min(targetByteOffset, Math.max(0, size - 1)));
        // start reading up to 4 bytes before the target
        long alignedStart = Math.max(0, targetByteOffset - 4);
        long windowLen = Math.max(0, size - alignedStart);

        final ByteBuffer windowBuf = ByteBuffer.allocate((int) Math.min(4 + this.bufferSize, windowLen));
        this.channel.position(alignedStart);
        this.channel.read(windowBuf);
        windowBuf.flip();
        // A window that starts inside a character begins at the next character, so decoding
        // does not stop at once on its trailing bytes.
        while (alignedStart < targetByteOffset && windowBuf.hasRemaining()
                && (windowBuf.get(windowBuf.position()) & 0xC0) == 0x80) {
            windowBuf.get();
            alignedStart++;
        }

        final CharsetDecoder dec = StandardCharsets.UTF_8.newDecoder();
        // 2 * bufferSize chars always suffice, since UTF-8 decoding yields at most one char per
        // byte and the window holds at most bufferSize + 4 bytes.
        final CharBuffer outChars = CharBuffer.allocate(2 * this.bufferSize);
        // With the decoder's default report action, decoding ends at the first malformed or
        // incomplete sequence, so a window cut inside a multi-byte character ends before that
        // character.
        dec.decode(windowBuf, outChars, true);
        dec.flush(outChars);
        outChars.flip();
        String fullText = outChars.toString();

        // count the characters that lie before the target offset
        long dropped = 0;
        int charsToDrop = 0;
        // A character whose bytes would cross the target is kept, so the chunk starts on a
        // character boundary. For example, with alignedStart 6, target 10, ASCII at bytes 6 to 8
        // and a three-byte character at 9 to 11, the result is dropped 3 and offset 9.
        if (alignedStart < targetByteOffset) {
            byte[] dropBytes = new byte[this.bufferSize];
            int acc = 0;
            for (int k = 0; k < fullText.length(); k++) {
                int cp = fullText.charAt(k);
                // A surrogate pair takes 4 bytes in UTF-8, all counted on its first half.
                byte[] b = Character.isHighSurrogate((char) cp) ? new byte[4] : Character.isLowSurrogate((char) cp) ? new byte[0] : String.valueOf((char) cp).getBytes(StandardCharsets.UTF_8);
                if (acc + b.length > targetByteOffset - alignedStart) break;
                System.arraycopy(b, 0, dropBytes, acc, b.length);
                acc += b.length;
                charsToDrop++;
            }
            dropped = acc;
        }

        fullText = fullText.substring(Math.min(charsToDrop, fullText.length()));
        // keep as many characters as fit into bufferSize bytes
        int outLen = 0;
        int used = 0;
        for (int k = 0; k < fullText.length(); k++) {
            int cp = fullText.charAt(k);
            // A surrogate pair takes 4 bytes in UTF-8, all counted on its first half.
            byte[] b = Character.isHighSurrogate((char) cp) ? new byte[4] : Character.isLowSurrogate((char) cp) ? new byte[0] : String.valueOf((char) cp).getBytes(StandardCharsets.UTF_8);
            // A character that would go past bufferSize ends the chunk, so chunkBytes matches the
            // UTF-8 length of chunkText and never exceeds bufferSize.
            if (outLen + b.length > this.bufferSize) break;
            outLen += b.length;
            used++;
        }
        fullText = fullText.substring(0, Math.min(used, fullText.length()));

        // offset is where the chunk starts: the target, or the start of the character that holds it.
        this.offset = alignedStart + dropped;
        this.chunkBytes = outLen;
        this.chunkText = fullText;
    }

    public final OutputStream openOutput(Uri dst) throws java.io.FileNotFoundException {
        // Modes are tried in order and the first non-null stream wins; "wt" comes first, as plain
        // "w" need not truncate. Exceptions are ignored; if every mode fails, FileNotFoundException
        // is thrown.
        final String[] modes = new String[] { "wt", "w", null, "rwt", "wa" };
        for (String m : modes) {
            try {
                OutputStream os = this.resolver.openOutputStream(dst, m);
                if (os != null) {
                    return os;
                }
            } catch (Exception ignored) {
            }
        }
        throw new java.io.FileNotFoundException("openOutputStream failed for all modes: " + dst);
    }

    /** Copies the source to dstUri, replacing the current chunk with the given text. */
    public final void writeCopy(Uri dstUri, String text) throws IOException {
        if (this.channel == null) {
            throw new IllegalStateException("Not opened");
        }

        // The source is reopened by URI instead of being read through the channel, so the channel
        // position left by seek is not disturbed.
        InputStream in = this.resolver.openInputStream(this.uri);
        try {
            OutputStream out = this.openOutput(dstUri);
            try {
                BufferedInputStream bin = new BufferedInputStream(in, 262144);
                try {
                    BufferedOutputStream bout = new BufferedOutputStream(out, 262144);
                    try {
                        // This check comes after openOutput, so when it throws, the destination
                        // has already been opened for writing.
                        if (in == null) {
                            throw new java.io.FileNotFoundException("Source openInputStream returned null");
                        }

                        final long before = offset;
                        final long after = Math.max(0, size - offset);

                        // pickedLen keeps the replaced span inside the file: with size 100, offset
                        // 90 and chunkBytes 20, only the last 10 bytes are replaced.
                        final long pickedLen = Math.min(this.chunkBytes, after);

                        long left = before;
                        byte[] buf = new byte[262144];
                        // Copies the offset bytes before the chunk unchanged. read may return
                        // fewer bytes than asked, so this loops, and an early end of stream raises
                        // an EOFException.
                        while (left > 0) {
                            int n = bin.read(buf, 0, (int) Math.min(buf.length, left));
                            if (n < 0) throw new EOFException("Unexpected EOF while copying first segment");
                            bout.write(buf, 0, n);
                            left -= n;
                        }
                        // The text's UTF-8 length may differ from pickedLen, so everything after
                        // the chunk shifts in the copy.
                        bout.write(text.getBytes(StandardCharsets.UTF_8));

                        long toSkip = pickedLen;
                        byte[] skipBuf = new byte[131072];
                        while (toSkip > 0) {
                            // skip may return 0 before the end, so a read is used to tell progress
                            // apart from end of stream.
                            long skipped = bin.skip(toSkip);
                            if (skipped == 0) {
                                int one = bin.read(skipBuf, 0, (int) Math.min(131072, toSkip));
                                if (one < 0) throw new EOFException("Unexpected EOF while skipping");
                                skipped = one;
                            }
                            toSkip -= skipped;
                        }

                        byte[] buf2 = new byte[262144];
                        int r;
                        while ((r = bin.read(buf2)) >= 0) bout.write(buf2, 0, r);
                        bout.flush();
                    } finally {
                        bout.close();
                    }
                } finally {
                    bin.close();
                }
            } finally {
                out.close();
            }
        } finally {
            // in may be null, hence the check; the finally blocks close every opened stream even
            // when a step fails.
            if (in != null) in.close();
        }
    }
}
