package app.bytes;

/** Stand-in for Apache POI LittleEndian (library, renamed; offset first): little-endian reads; compile-only: no job reaches it. */
public class ByteUtils {
    public static int toInt(int offset, byte[] data) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    public static int toUnsignedShort(int offset, byte[] data) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    public static short toShort(int offset, byte[] data) {
        return (short) toUnsignedShort(offset, data);
    }

    public static long toLong(int offset, byte[] data) {
        return (toInt(offset, data) & 0xffffffffL) | ((long) toInt(offset + 4, data)) << 32;
    }
}
