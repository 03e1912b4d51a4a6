/*
 * Plain holder for a count, an offset and four version-like numbers.
 */
package app.cipher;

public final class FrameHeader {

    public int count;
    public int offset;
    public short minor;
    public short major;
    public short revision;
    public short patch;
}
