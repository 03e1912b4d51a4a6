/*
 * Plain holder for a stream's size, timing, layer and mode values.
 */
package app.cipher;

public final class StreamInfo {

    public short layers;
    public short depth;
    public int duration;
    public short mode;
    public short width;
    public short height;
    public int length;
}
