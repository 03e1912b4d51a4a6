/*
 * Buffers leading input bytes in cipher mode until a fixed-size header block fills. It then builds
 * a chained block cipher, keyed with the stored key and using a copy of that block as its IV, and
 * sends every later byte through it. Outside cipher mode, each call runs the input through a byte
 * transform into a new array.
 */
package app.cipher;

import app.core.ObjectHolder;

import app.fonts.RequestOptions;

import app.prefs.ChainedCipher;

import blocks.BlockBuffer;

import com.google.android.gms.internal.ads.Ha;

import engines.CipherEngine;

import params.CipherKey;
import params.KeyWithIv;

import transforms.ByteTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CipherStream implements RequestOptions {

    public Object keys;
    public int offset;
    public Object key;
    public boolean cipherMode;
    public Object cipher;
    public Object buffer;
    public boolean finished;

    /**
     * Plain question strings are kept in order in a list. A custom entry with fewer than three
     * parts, or with a value other than "true" or "false", is dropped. A repeated flag name keeps
     * the last value.
     */
    public CipherStream(HashSet keys, boolean cipherMode, int offset, Ha cipher, ArrayList questions, boolean finished) {
        this.keys = keys;
        this.cipherMode = cipherMode;
        this.offset = offset;
        this.cipher = cipher;
        this.finished = finished;
        this.key = new ArrayList<>();
        this.buffer = new HashMap<>();

        if (questions != null) {
            for (Object item : questions) {
                String question = (String) item;
                // Entries of the form "custom:<name>:<true|false>" become boolean flags
                if (question.startsWith("custom:")) {
                    // The limit of 3 keeps extra colons in the value part, so "custom:a:b:c" gives
                    // the value "b:c", which matches neither flag value and is dropped.
                    String[] split = question.split(":", 3);
                    if (split.length == 3) {
                        if ("true".equals(split[2])) {
                            ((HashMap<String, Boolean>)this.buffer).put(split[1], true);
                        } else if ("false".equals(split[2])) {
                            ((HashMap<String, Boolean>)this.buffer).put(split[1], false);
                        }
                    }
                } else {
                    ((ArrayList<String>)this.key).add(question);
                }
            }
        }
    }

    public CipherStream() {}

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isCipherMode() {
        return cipherMode;
    }

    @Override
    public Set getKeys() {
        return (HashSet) keys;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    /**
     * Returns null while the header is still filling and no input is left over; otherwise it
     * returns the processed bytes.
     */
    public byte[] decrypt(int length, byte[] input) {
        if (cipherMode) {
            if (finished) {
                return ((ObjectHolder) cipher).updateCipher(input, 0, length);
            } else {
                byte[] data = (byte[]) buffer;
                // With a 16-byte header, offset 10 and length 20, a is 6. The offset reaches 16
                // and 14 bytes remain for the cipher.
                int a = Math.min(data.length - offset, length);
                System.arraycopy(input, 0, data, offset, a);
                length -= a;
                offset += a;
                // Once the header buffer is full, the cipher is set up from it
                if (offset == data.length) {
                    ObjectHolder objectHolder = new ObjectHolder(7, false);
                    CipherEngine temp1 = new CipherEngine();
                    ChainedCipher temp2 = new ChainedCipher(temp1);
                    BlockBuffer k = new BlockBuffer(1);
                    k.cipher = temp2;
                    k.block = new byte[16];
                    k.blockOffset = 0;
                    objectHolder.value = k;
                    CipherKey t = new CipherKey((byte[]) key);
                    int size = data.length;
                    KeyWithIv re = new KeyWithIv();
                    // The IV gets its own copy of the header bytes rather than sharing the buffer
                    // array.
                    byte[] buffer_bytes = new byte[size];
                    re.iv = buffer_bytes;
                    re.key = t;
                    System.arraycopy(data, 0, buffer_bytes, 0, size);
                    k.reset();
                    temp2.init(re);
                    this.cipher = objectHolder;
                    this.finished = true;
                    // Bytes left after the header start at input index a, so they are not fed to
                    // the cipher twice.
                    return length > 0 ? objectHolder.updateCipher(input, a, length) : null;
                } else {
                    return null;
                }
            }
        } else {
            // Without cipher mode there is no header phase, and the output always has exactly
            // length bytes.
            byte[] input_bytes = new byte[length];
            ((ByteTransform)keys).process(length, input, input_bytes);
            return input_bytes;
        }
    }
}
