/*
 * Encrypts and decrypts strings with a 64-bit block cipher of 16 Feistel-style rounds built on
 * lookup tables, keyed by bytes taken from the package name of an app resource. encrypt cuts the
 * text's bytes into 8-byte blocks, pads the last one with spaces, runs each through processBlock
 * and returns Base64; decrypt reverses those steps and trims the result. Both first set the
 * decrypting flag and then call generateSubkeys, which fills the 128-byte subkeys field, and
 * processBlock reads both fields, so that order is required. Because the two fields are
 * per-instance state, calls on one instance must not overlap. initialPermute and the bitTable,
 * spBox and finalPerm arrays filled by the constructor do all of the bit shuffling.
 */
package app.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every instance builds its own copy of all the tables in the constructor. The fields are final,
 * but the arrays they hold are ordinary mutable int arrays, so writing into one would change every
 * later result of that instance.
 */
public final class DesCipher {

    /**
     * Eight substitution tables of 64 entries each. In the rounds, processBlock indexes each one
     * it uses with a 6-bit window of the right half XORed with one schedule byte, then XORs the
     * looked-up words together. generateSubkeys also reads spBox3 and spBox5 as plain numbers when
     * it picks key bytes.
     */
    public final int[] spBox1;
    public final int[] spBox2;
    public final int[] spBox3;
    public final int[] spBox4;
    public final int[] spBox5;
    public final int[] spBox6;
    public final int[] spBox7;
    public final int[] spBox8;
    /**
     * Sixteen tables of 16 entries, each indexed by one nibble of a final round half. processBlock
     * ORs eight of them into each 32-bit output word. Each odd-numbered table holds the same
     * values as the even one after it. The odd tables serve the nibbles at shifts 0, 8, 16 and 24,
     * and the even tables serve those at shifts 4, 12, 20 and 28.
     */
    public final int[] finalPerm1;
    public final int[] finalPerm2;
    public final int[] finalPerm3;
    public final int[] finalPerm4;
    public final int[] finalPerm5;
    public final int[] finalPerm6;
    public final int[] finalPerm7;
    public final int[] finalPerm8;
    public final int[] finalPerm9;
    public final int[] finalPerm10;
    public final int[] finalPerm11;
    public final int[] finalPerm12;
    public final int[] finalPerm13;
    public final int[] finalPerm14;
    public final int[] finalPerm15;
    public final int[] finalPerm16;
    /**
     * Thirty-two tables of 16 entries, each indexed by one nibble of an input byte. The
     * odd-numbered ones feed initialPermute and so the left half of a block, and the even-numbered
     * ones feed the right half in processBlock. Both halves therefore draw on every nibble of all
     * 8 input bytes, and each half is the OR of sixteen looked-up words.
     */
    public final int[] bitTable1;
    public final int[] bitTable2;
    public final int[] bitTable3;
    public final int[] bitTable4;
    public final int[] bitTable5;
    public final int[] bitTable6;
    public final int[] bitTable7;
    public final int[] bitTable8;
    public final int[] bitTable9;
    public final int[] bitTable10;
    public final int[] bitTable11;
    public final int[] bitTable12;
    public final int[] bitTable13;
    public final int[] bitTable14;
    public final int[] bitTable15;
    public final int[] bitTable16;
    public final int[] bitTable17;
    public final int[] bitTable18;
    public final int[] bitTable19;
    public final int[] bitTable20;
    public final int[] bitTable21;
    public final int[] bitTable22;
    public final int[] bitTable23;
    public final int[] bitTable24;
    public final int[] bitTable25;
    public final int[] bitTable26;
    public final int[] bitTable27;
    public final int[] bitTable28;
    public final int[] bitTable29;
    public final int[] bitTable30;
    public final int[] bitTable31;
    public final int[] bitTable32;
    /**
     * Key schedule of 128 bytes: one 8-byte slice for each of the 16 rounds. Within this class
     * only generateSubkeys assigns it. It is null until that first call, and processBlock then
     * fails with NullPointerException when it indexes keys.
     */
    public byte[] subkeys = null;
    /**
     * Chooses the order in which processBlock walks the schedule slices: false goes from slice 0
     * up to 120, true goes from 120 down to 0. encrypt and decrypt each set it before deriving the
     * key, and it keeps that value after they return.
     */
    public boolean decrypting = false;

    /**
     * Fills every table with fixed constants. Nothing here reads a Context, so the tables are
     * identical in every instance and only subkeys and decrypting differ between instances.
     */
    public DesCipher() {
        // Every spBox array must keep exactly 64 entries, because its index is a 6-bit value in
        // 0..63. spBox1 takes the window of the rotated right half at shift 0, XORed with slot 0
        // of the round's slice.
        spBox1 = new int[]{4260096, 65536, 1077936128, 1078001920, 4194304, 1073807616, 1073807360, 1077936128,
                1073807616, 4260096, 4259840, 1073742080, 1077936384, 4194304, 0, 1073807360, 65536, 1073741824, 4194560,
                65792, 1078001920, 4259840, 1073742080, 4194560, 1073741824, 256, 65792, 1078001664, 256, 1077936384,
                1078001664, 0, 0, 1078001920, 4194560, 1073807360, 4260096, 65536, 1073742080, 4194560, 1078001664, 256,
                65792, 1077936128, 1073807616, 1073741824, 1077936128, 4259840, 1078001920, 65792, 4259840, 1077936384,
                4194304, 1073742080, 1073807360, 0, 65536, 4194304, 1077936384, 4260096, 1073741824, 1078001664, 256,
                1073807616};
        // spBox2 takes the window at shift 4, XORed with slot 1 of the slice.
        spBox2 = new int[]{134352898, 0, 135168, 134348800, 134217730, 4098, 134221824, 135168, 4096, 134348802, 2,
                134221824, 131074, 134352896, 134348800, 2, 131072, 134221826, 134348802, 4096, 135170, 134217728, 0,
                131074, 134221826, 135170, 134352896, 134217730, 134217728, 131072, 4098, 134352898, 131074, 134352896,
                134221824, 135170, 134352898, 131074, 134217730, 0, 134217728, 4098, 131072, 134348802, 4096, 134217728,
                135170, 134221826, 134352896, 4096, 0, 134217730, 2, 134352898, 135168, 134348800, 134348802, 131072, 4098,
                134221824, 134221826, 2, 134348800, 135168};
        // generateSubkeys reads this table at (index * 31 + 7) % 64, which for index 0 to 7 gives
        // entries 7, 38, 5, 36, 3, 34, 1 and 32. Those values become offsets into the package-name
        // bytes.
        spBox3 = new int[]{545259520, 8421408, 32, 545259552, 536903680, 8388608, 545259552, 32800, 8388640, 32768,
                8421376, 536870912, 545292320, 536870944, 536870912, 545292288, 0, 536903680, 8421408, 32, 536870944,
                545292320, 32768, 545259520, 545292288, 8388640, 536903712, 8421376, 32800, 0, 8388608, 536903712, 8421408,
                32, 536870912, 32768, 536870944, 536903680, 8421376, 545259552, 0, 8421408, 32800, 545292288, 536903680,
                8388608, 545292320, 536870912, 536903712, 545259520, 8388608, 545292320, 32768, 8388640, 545259552, 32800,
                8388640, 0, 545292288, 536870944, 545259520, 536903712, 32, 8421376};
        // spBox4 takes the window at shift 12, XORed with slot 3 of the slice.
        spBox4 = new int[]{524801, 33554944, 1, 34079233, 0, 34078720, 33554945, 524289, 34079232, 33554433, 33554432,
                513, 33554433, 524801, 524288, 33554432, 34078721, 524800, 512, 1, 524800, 33554945, 34078720, 512, 513, 0,
                524289, 34079232, 33554944, 34078721, 34079233, 524288, 34078721, 513, 524288, 33554433, 524800, 33554944,
                1, 34078720, 33554945, 0, 512, 524289, 0, 34078721, 34079232, 512, 33554432, 34079233, 524801, 524288,
                34079233, 1, 33554944, 524801, 524289, 524800, 34078720, 33554945, 513, 33554432, 33554433, 34079232};
        // generateSubkeys reads this table at (index * 5 + 1) % 64, which gives entries 1, 6, 11,
        // 16, 21, 26, 31 and 36. Like spBox3, these are all non-negative, which keeps the key-byte
        // index non-negative.
        spBox5 = new int[]{16777216, 8192, 128, 16785540, 16785412, 16777344, 8324, 16785408, 8192, 4, 16777220, 8320,
                16777348, 16785412, 16785536, 0, 8320, 16777216, 8196, 132, 16777344, 8324, 0, 16777220, 4, 16777348,
                16785540, 8196, 16785408, 128, 132, 16785536, 16785536, 16777348, 8196, 16785408, 8192, 4, 16777220,
                16777344, 16777216, 8320, 16785540, 0, 8324, 16777216, 128, 8196, 16777348, 128, 0, 16785540, 16785412,
                16785536, 132, 8192, 8320, 16785412, 16777344, 132, 4, 8324, 16785408, 16777220};
        // spBox6 takes the window at shift 20, XORed with slot 5 of the slice.
        spBox6 = new int[]{268435464, 262152, 0, 268698624, 262152, 1024, 268436488, 262144, 1032, 268698632, 263168,
                268435456, 268436480, 268435464, 268697600, 263176, 262144, 268436488, 268697608, 0, 1024, 8, 268698624,
                268697608, 268698632, 268697600, 268435456, 1032, 8, 263168, 263176, 268436480, 1032, 268435456, 268436480,
                263176, 268698624, 262152, 0, 268436480, 268435456, 1024, 268697608, 262144, 262152, 268698632, 263168, 8,
                268698632, 263168, 262144, 268436488, 268435464, 268697600, 263176, 0, 1024, 268435464, 268436488,
                268698624, 268697600, 1032, 8, 268697608};
        // spBox7 takes the window at shift 24, XORed with slot 6. Its negative entries are simply
        // words with the top bit set; they are only ever combined by XOR, so the sign has no other
        // effect.
        spBox7 = new int[]{2048, 64, 2097216, -2145386496, -2145384384, -2147481600, 2112, 0, 2097152, -2145386432,
                -2147483584, 2099200, Integer.MIN_VALUE, 2099264, 2099200, -2147483584, -2145386432, 2048, -2147481600,
                -2145384384, 0, 2097216, -2145386496, 2112, -2145384448, -2147481536, 2099264, Integer.MIN_VALUE,
                -2147481536, -2145384448, 64, 2097152, -2147481536, 2099200, -2145384448, -2147483584, 2048, 64, 2097152,
                -2145384448, -2145386432, -2147481536, 2112, 0, 64, -2145386496, Integer.MIN_VALUE, 2097216, 0, -2145386432,
                2097216, 2112, -2147483584, 2048, -2145384384, 2097152, 2099264, Integer.MIN_VALUE, -2147481600,
                -2145384384, -2145386496, 2099264, 2099200, -2147481600};
        // spBox8 takes a window that wraps around the word, built from bit 0 and bits 27..31 of
        // the unrotated right half, and XORs it with slot 7.
        spBox8 = new int[]{68157456, 68173824, 16400, 0, 67125248, 1048592, 68157440, 68173840, 16, 67108864, 1064960,
                16400, 1064976, 67125264, 67108880, 68157440, 16384, 1064976, 1048592, 67125248, 68173840, 67108880, 0,
                1064960, 67108864, 1048576, 67125264, 68157456, 1048576, 16384, 68173824, 16, 1048576, 16384, 67108880,
                68173840, 16400, 67108864, 0, 1064960, 68157456, 67125264, 67125248, 1048592, 68173824, 16, 1048592,
                67125248, 68173840, 1048576, 68157440, 67108880, 1064960, 16400, 67125264, 68157440, 16, 68173824, 1064976,
                0, 67108864, 68157456, 16384, 1064976};
        // Each finalPerm array needs 16 entries, one for each nibble value 0..15. Each pair such
        // as finalPerm1 and finalPerm2 is written with the same literal list, one for the
        // low-shift nibbles and one for the high-shift nibbles.
        finalPerm1 = new int[]{0, 0x40000000, 0x400000, 0x40400000, 0x4000, 0x40004000, 0x404000, 0x40404000, 0x40, 0x40000040, 0x400040, 0x40400040, 0x4040, 0x40004040, 0x404040, 0x40404040};
        finalPerm2 = new int[]{0, 0x40000000, 0x400000, 0x40400000, 0x4000, 0x40004000, 0x404000, 0x40404000, 0x40, 0x40000040, 0x400040, 0x40400040, 0x4040, 0x40004040, 0x404040, 0x40404040};
        finalPerm3 = new int[]{0, 0x10000000, 0x100000, 0x10100000, 4096, 0x10001000, 0x101000, 0x10101000, 16, 0x10000010, 0x100010, 0x10100010, 4112, 0x10001010, 0x101010, 0x10101010};
        finalPerm4 = new int[]{0, 0x10000000, 0x100000, 0x10100000, 4096, 0x10001000, 0x101000, 0x10101000, 16, 0x10000010, 0x100010, 0x10100010, 4112, 0x10001010, 0x101010, 0x10101010};
        finalPerm5 = new int[]{0, 0x4000000, 0x40000, 0x4040000, 1024, 0x4000400, 0x40400, 0x4040400, 4, 0x4000004, 0x40004, 0x4040004, 1028, 0x4000404, 0x40404, 0x4040404};
        finalPerm6 = new int[]{0, 0x4000000, 0x40000, 0x4040000, 1024, 0x4000400, 0x40400, 0x4040400, 4, 0x4000004, 0x40004, 0x4040004, 1028, 0x4000404, 0x40404, 0x4040404};
        finalPerm7 = new int[]{0, 0x1000000, 0x10000, 0x1010000, 256, 0x1000100, 0x10100, 0x1010100, 1, 0x1000001, 0x10001, 0x1010001, 257, 0x1000101, 0x10101, 0x1010101};
        finalPerm8 = new int[]{0, 0x1000000, 0x10000, 0x1010000, 256, 0x1000100, 0x10100, 0x1010100, 1, 0x1000001, 0x10001, 0x1010001, 257, 0x1000101, 0x10101, 0x1010101};
        finalPerm9 = new int[]{0, Integer.MIN_VALUE, 0x800000, -2139095040, 0x8000, -2147450880, 0x808000, -2139062272, 0x80, -2147483520, 0x800080, -2139094912, 0x8080, -2147450752, 0x808080, -2139062144};
        finalPerm10 = new int[]{0, Integer.MIN_VALUE, 0x800000, -2139095040, 0x8000, -2147450880, 0x808000, -2139062272, 0x80, -2147483520, 0x800080, -2139094912, 0x8080, -2147450752, 0x808080, -2139062144};
        finalPerm11 = new int[]{0, 0x20000000, 0x200000, 0x20200000, 0x2000, 0x20002000, 0x202000, 0x20202000, 32, 0x20000020, 0x200020, 0x20200020, 0x2020, 0x20002020, 0x202020, 0x20202020};
        finalPerm12 = new int[]{0, 0x20000000, 0x200000, 0x20200000, 0x2000, 0x20002000, 0x202000, 0x20202000, 32, 0x20000020, 0x200020, 0x20200020, 0x2020, 0x20002020, 0x202020, 0x20202020};
        finalPerm13 = new int[]{0, 0x8000000, 0x80000, 0x8080000, 2048, 0x8000800, 0x80800, 0x8080800, 8, 0x8000008, 0x80008, 0x8080008, 2056, 0x8000808, 0x80808, 0x8080808};
        finalPerm14 = new int[]{0, 0x8000000, 0x80000, 0x8080000, 2048, 0x8000800, 0x80800, 0x8080800, 8, 0x8000008, 0x80008, 0x8080008, 2056, 0x8000808, 0x80808, 0x8080808};
        finalPerm15 = new int[]{0, 0x2000000, 0x20000, 0x2020000, 512, 0x2000200, 0x20200, 0x2020200, 2, 0x2000002, 0x20002, 0x2020002, 514, 0x2000202, 0x20202, 0x2020202};
        finalPerm16 = new int[]{0, 0x2000000, 0x20000, 0x2020000, 512, 0x2000200, 0x20200, 0x2020200, 2, 0x2000002, 0x20002, 0x2020002, 514, 0x2000202, 0x20202, 0x2020202};
        // Each bitTable also needs 16 entries. The tables come in odd/even pairs: the odd one of a
        // pair goes to the left half, the even one to the right half.
        bitTable1 = new int[]{0, 32768, 0, 32768, 128, 32896, 128, 32896, 0, 32768, 0, 32768, 128, 32896, 128, 32896};
        bitTable2 = new int[]{0, 0, 32768, 32768, 0, 0, 32768, 32768, 128, 128, 32896, 32896, 128, 128, 32896, 32896};
        bitTable3 = new int[]{0, Integer.MIN_VALUE, 0, Integer.MIN_VALUE, 0x800000, -2139095040, 0x800000, -2139095040, 0, Integer.MIN_VALUE, 0, Integer.MIN_VALUE, 0x800000, -2139095040, 0x800000, -2139095040};
        bitTable4 = new int[]{0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, 0x800000, 0x800000, -2139095040, -2139095040, 0x800000, 0x800000, -2139095040, -2139095040};
        bitTable5 = new int[]{0, 16384, 0, 16384, 64, 16448, 64, 16448, 0, 16384, 0, 16384, 64, 16448, 64, 16448};
        bitTable6 = new int[]{0, 0, 16384, 16384, 0, 0, 16384, 16384, 64, 64, 16448, 16448, 64, 64, 16448, 16448};
        bitTable7 = new int[]{0, 0x40000000, 0, 0x40000000, 0x400000, 0x40400000, 0x400000, 0x40400000, 0, 0x40000000, 0, 0x40000000, 0x400000, 0x40400000, 0x400000, 0x40400000};
        bitTable8 = new int[]{0, 0, 0x40000000, 0x40000000, 0, 0, 0x40000000, 0x40000000, 0x400000, 0x400000, 0x40400000, 0x40400000, 0x400000, 0x400000, 0x40400000, 0x40400000};
        bitTable9 = new int[]{0, 8192, 0, 8192, 32, 8224, 32, 8224, 0, 8192, 0, 8192, 32, 8224, 32, 8224};
        bitTable10 = new int[]{0, 0, 8192, 8192, 0, 0, 8192, 8192, 32, 32, 8224, 8224, 32, 32, 8224, 8224};
        bitTable11 = new int[]{0, 0x20000000, 0, 0x20000000, 0x200000, 0x20200000, 0x200000, 0x20200000, 0, 0x20000000, 0, 0x20000000, 0x200000, 0x20200000, 0x200000, 0x20200000};
        bitTable12 = new int[]{0, 0, 0x20000000, 0x20000000, 0, 0, 0x20000000, 0x20000000, 0x200000, 0x200000, 0x20200000, 0x20200000, 0x200000, 0x200000, 0x20200000, 0x20200000};
        bitTable13 = new int[]{0, 4096, 0, 4096, 16, 4112, 16, 4112, 0, 4096, 0, 4096, 16, 4112, 16, 4112};
        bitTable14 = new int[]{0, 0, 4096, 4096, 0, 0, 4096, 4096, 16, 16, 4112, 4112, 16, 16, 4112, 4112};
        bitTable15 = new int[]{0, 0x10000000, 0, 0x10000000, 0x100000, 0x10100000, 0x100000, 0x10100000, 0, 0x10000000, 0, 0x10000000, 0x100000, 0x10100000, 0x100000, 0x10100000};
        bitTable16 = new int[]{0, 0, 0x10000000, 0x10000000, 0, 0, 0x10000000, 0x10000000, 0x100000, 0x100000, 0x10100000, 0x10100000, 0x100000, 0x100000, 0x10100000, 0x10100000};
        bitTable17 = new int[]{0, 2048, 0, 2048, 8, 2056, 8, 2056, 0, 2048, 0, 2048, 8, 2056, 8, 2056};
        bitTable18 = new int[]{0, 0, 2048, 2048, 0, 0, 2048, 2048, 8, 8, 2056, 2056, 8, 8, 2056, 2056};
        bitTable19 = new int[]{0, 0x8000000, 0, 0x8000000, 0x80000, 0x8080000, 0x80000, 0x8080000, 0, 0x8000000, 0, 0x8000000, 0x80000, 0x8080000, 0x80000, 0x8080000};
        bitTable20 = new int[]{0, 0, 0x8000000, 0x8000000, 0, 0, 0x8000000, 0x8000000, 0x80000, 0x80000, 0x8080000, 0x8080000, 0x80000, 0x80000, 0x8080000, 0x8080000};
        bitTable21 = new int[]{0, 1024, 0, 1024, 4, 1028, 4, 1028, 0, 1024, 0, 1024, 4, 1028, 4, 1028};
        bitTable22 = new int[]{0, 0, 1024, 1024, 0, 0, 1024, 1024, 4, 4, 1028, 1028, 4, 4, 1028, 1028};
        bitTable23 = new int[]{0, 0x4000000, 0, 0x4000000, 0x40000, 0x4040000, 0x40000, 0x4040000, 0, 0x4000000, 0, 0x4000000, 0x40000, 0x4040000, 0x40000, 0x4040000};
        bitTable24 = new int[]{0, 0, 0x4000000, 0x4000000, 0, 0, 0x4000000, 0x4000000, 0x40000, 0x40000, 0x4040000, 0x4040000, 0x40000, 0x40000, 0x4040000, 0x4040000};
        bitTable25 = new int[]{0, 512, 0, 512, 2, 514, 2, 514, 0, 512, 0, 512, 2, 514, 2, 514};
        bitTable26 = new int[]{0, 0, 512, 512, 0, 0, 512, 512, 2, 2, 514, 514, 2, 2, 514, 514};
        bitTable27 = new int[]{0, 0x2000000, 0, 0x2000000, 0x20000, 0x2020000, 0x20000, 0x2020000, 0, 0x2000000, 0, 0x2000000, 0x20000, 0x2020000, 0x20000, 0x2020000};
        bitTable28 = new int[]{0, 0, 0x2000000, 0x2000000, 0, 0, 0x2000000, 0x2000000, 0x20000, 0x20000, 0x2020000, 0x2020000, 0x20000, 0x20000, 0x2020000, 0x2020000};
        bitTable29 = new int[]{0, 256, 0, 256, 1, 257, 1, 257, 0, 256, 0, 256, 1, 257, 1, 257};
        bitTable30 = new int[]{0, 0, 256, 256, 0, 0, 256, 256, 1, 1, 257, 257, 1, 1, 257, 257};
        bitTable31 = new int[]{0, 0x1000000, 0, 0x1000000, 0x10000, 0x1010000, 0x10000, 0x1010000, 0, 0x1000000, 0, 0x1000000, 0x10000, 0x1010000, 0x10000, 0x1010000};
        bitTable32 = new int[]{0, 0, 0x1000000, 0x1000000, 0, 0, 0x1000000, 0x1000000, 0x10000, 0x10000, 0x1010000, 0x1010000, 0x10000, 0x10000, 0x1010000, 0x1010000};
    }

    // Permutes the 8 bytes starting at offset into one 32-bit half.
    public final int initialPermute(int offset, byte[] block) {
        // Each byte is split into a low nibble (b & 0xf) and a high nibble (b >> 4 & 0xf). The
        // mask after the shift discards the sign bits that >> copies down from a negative byte, so
        // every index stays in 0..15. For example, the byte -91 (0xA5) gives a low nibble of 5,
        // and -91 >> 4 = -6, which & 0xf turns into 10. The low nibble of byte offset+k selects
        // bitTable(4k+3) and the high nibble selects bitTable(4k+1); for offset+2 that is
        // bitTable11 and bitTable9. At least 8 bytes must exist from offset, or the read throws
        // ArrayIndexOutOfBoundsException.
        return bitTable3[block[offset] & 0xf] | bitTable1[block[offset] >> 4 & 0xf] | bitTable7[block[offset + 1] & 0xf] | bitTable5[block[offset + 1] >> 4 & 0xf] | bitTable11[block[offset + 2] & 0xf] | bitTable9[block[offset + 2] >> 4 & 0xf] | bitTable15[block[offset + 3] & 0xf] | bitTable13[block[offset + 3] >> 4 & 0xf] | bitTable19[block[offset + 4] & 0xf] | bitTable17[block[offset + 4] >> 4 & 0xf] | bitTable23[block[offset + 5] & 0xf] | bitTable21[block[offset + 5] >> 4 & 0xf] | bitTable27[block[offset + 6] & 0xf] | bitTable25[block[offset + 6] >> 4 & 0xf] | bitTable31[block[offset + 7] & 0xf] | bitTable29[block[offset + 7] >> 4 & 0xf];
    }

    /**
     * Reverses encrypt in four steps: Base64-decode, derive the schedule, decipher 8 bytes at a
     * time, then return the text with whitespace trimmed from both ends. The key comes only from
     * the Context's resources, so text encrypted under one app package decrypts correctly only
     * under the same one.
     */
    public final String decrypt(Context context, String input) throws IOException {
        // Uses the same Base64.DEFAULT flags as encrypt. Text that encrypt produced always decodes
        // to a whole number of 8-byte blocks, so each read below fills the entire block. Malformed
        // Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] data = Base64.decode(input, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new ByteArrayInputStream(data);
        // Must be set before processBlock runs. generateSubkeys does not read this flag, so both
        // directions build the same schedule and differ only in the order the rounds walk it.
        decrypting = true;
        generateSubkeys(context);
        // Both buffers are reused for every block. out.write copies result into the stream's own
        // buffer before the next block overwrites it.
        byte[] block = new byte[8];
        byte[] result = new byte[8];
        // ByteArrayInputStream.read returns up to 8 bytes and -1 once the data is used up, which
        // ends the loop. An empty input therefore writes nothing, and the method returns an empty
        // string.
        while (in.read(block) > 0) {
            // processBlock reads the decrypting flag and subkeys that were just set above.
            processBlock(block, result);
            out.write(result);
        }
        // Closing a ByteArrayOutputStream does not discard its buffer, so toString still sees
        // every written block.
        out.close();
        // toString decodes with the platform default charset, matching getBytes in encrypt. trim
        // removes the space padding, but it also removes any spaces or control characters at
        // either end of the original text, so those do not survive a round trip.
        return out.toString().trim();
    }

    /**
     * Encrypts text in four steps: take its bytes in the platform default charset, cut them into
     * 8-byte blocks with the last one space-padded, encipher each block on its own, and
     * Base64-encode the concatenation. No block depends on any other, so two equal 8-byte
     * plaintext blocks always produce equal ciphertext blocks.
     */
    public final String encrypt(Context context, String input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getBytes uses the default charset. The same charset has to be in effect when decrypt
        // rebuilds the string, or characters beyond ASCII may change.
        InputStream in = new ByteArrayInputStream(input.getBytes());
        // Encrypt direction: the rounds start at schedule slice 0 and move upward.
        decrypting = false;
        generateSubkeys(context);
        byte[] block = new byte[8];
        byte[] result = new byte[8];
        // Example with 11 input bytes: the first read returns 8 and the second returns 3. The
        // second block keeps its 3 new bytes and gets spaces in positions 3..7. The output is 16
        // bytes, which encode to 24 Base64 characters.
        for (int read = in.read(block); read > 0; read = in.read(block)) {
            // Only the final read can return fewer than 8 bytes. Without this padding, positions
            // from read to 7 would still hold bytes of the previous block. Space is used because
            // decrypt strips it again with trim.
            if (read < 8) {
                // pad the last block with spaces
                for (int pos = read; pos < 8; ++pos) {
                    block[pos] = 32;
                }
            }
            // Each block is enciphered with the slice order selected by the decrypting = false set
            // above.
            processBlock(block, result);
            out.write(result);
        }

        out.close();
        // With an empty input no block is written, so the array handed to the encoder is empty.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    // Derives the key schedule from the app's package name.
    public final void generateSubkeys(Context context) {
        // Looks up the package name that owns the fixed resource id and uses its default-charset
        // bytes as key material. getResourcePackageName throws Resources.NotFoundException if that
        // id does not resolve. getBytes returns a new array, so the in-place mixing below does not
        // touch the String.
        byte[] packageBytes = context.getResources().getResourcePackageName(2131165325).getBytes();

        // Slides an 8-byte window forward one byte at a time and writes initialPermute's 32-bit
        // result over the first 4 bytes of the window, most significant byte first. The windows
        // overlap, so each step reads bytes that earlier steps have already rewritten, and
        // reordering the steps would change the key. The test pos + 8 < length makes a 20-byte
        // name run pos 0 through 11. A name of 8 bytes or fewer is not mixed at all.
        for (int pos = 0; pos + 8 < packageBytes.length; ++pos) {
            int permuted = initialPermute(pos, packageBytes);
            packageBytes[pos] = (byte) (permuted >>> 24);
            packageBytes[pos + 1] = (byte) (permuted >>> 16);
            packageBytes[pos + 2] = (byte) (permuted >>> 8);
            packageBytes[pos + 3] = (byte) permuted;
        }

        // Eight key bytes, each copied from some position of the mixed name bytes.
        byte[] key = new byte[8];

        for (int index = 0; index < 8; ++index) {
            // The index adds index * 7 to two spBox entries. All three terms are non-negative and
            // their sum stays far below Integer.MAX_VALUE, so nothing overflows and the modulo
            // always lands in 0..length-1. An empty name would make the modulo throw
            // ArithmeticException. For index 0 the terms are 0, spBox3[7] = 32800 and spBox5[1] =
            // 8192, so a 20-byte name gives 40992 % 20 = 12. Two key bytes can come from the same
            // position.
            key[index] = packageBytes[(index * 7 + spBox3[(index * 31 + 7) % 64] + spBox5[(index * 5 + 1) % 64]) % packageBytes.length];
        }

        // Starts at all zeros. Each key bit that is set ORs a single bit (1, 2, 4, 8, 16 or 32)
        // into several of these bytes, so every byte stays within 0..63. That range is required:
        // processBlock XORs each byte into a 6-bit index for a 64-entry spBox, and a value of 64
        // or more would index past the end. Bytes 8r through 8r+7 form the slice used by one
        // round.
        byte[] schedule = new byte[128];
        // Tests the bits of each key byte from 128 down to 2, one key byte after another. Bit
        // value 1 is never tested, so only 7 bits of each key byte, 56 in all, affect the
        // schedule. The test also works on signed bytes: key[0] = -128 gives -128 & 128 = 128,
        // which is not zero.
        if ((128 & key[0]) != 0) {
            schedule[3] = (byte) (schedule[3] | 2);
            schedule[9] = (byte) (schedule[9] | 8);
            schedule[18] = (byte) (schedule[18] | 8);
            schedule[27] = (byte) (schedule[27] | 32);
            schedule[33] = (byte) (schedule[33] | 2);
            schedule[42] = (byte) (schedule[42] | 16);
            schedule[48] = (byte) (schedule[48] | 8);
            schedule[65] = (byte) (schedule[65] | 16);
            schedule[74] = (byte) (schedule[74] | 2);
            schedule[80] = (byte) (schedule[80] | 2);
            schedule[89] = (byte) (schedule[89] | 4);
            schedule[99] = (byte) (schedule[99] | 16);
            schedule[104] = (byte) (schedule[104] | 4);
            schedule[122] = (byte) (schedule[122] | 32);
        }

        // Blocks only ever set bits and never clear them, so they could run in any order with the
        // same result. Bits from different blocks can share a byte: with key[0] bits 128 and 64
        // both set, schedule[18] ends up as 8 | 4 = 12.
        if ((64 & key[0]) != 0) {
            schedule[1] = (byte) (schedule[1] | 4);
            schedule[8] = (byte) (schedule[8] | 1);
            schedule[18] = (byte) (schedule[18] | 4);
            schedule[25] = (byte) (schedule[25] | 32);
            schedule[34] = (byte) (schedule[34] | 32);
            schedule[41] = (byte) (schedule[41] | 8);
            schedule[50] = (byte) (schedule[50] | 8);
            schedule[59] = (byte) (schedule[59] | 32);
            schedule[64] = (byte) (schedule[64] | 16);
            schedule[75] = (byte) (schedule[75] | 4);
            schedule[90] = (byte) (schedule[90] | 1);
            schedule[97] = (byte) (schedule[97] | 16);
            schedule[106] = (byte) (schedule[106] | 2);
            schedule[112] = (byte) (schedule[112] | 2);
            schedule[123] = (byte) (schedule[123] | 1);
        }

        // Each block touches 12 to 15 schedule bytes spread over many rounds. This one reaches
        // slices 0, 2, 4, 5, 6, 7, 9, 10, 11, 12, 13 and 15, through bytes 2, 19, 35, 40, 50, 57,
        // 75, 80, 89, 96, 107 and 120.
        if ((32 & key[0]) != 0) {
            schedule[2] = (byte) (schedule[2] | 1);
            schedule[19] = (byte) (schedule[19] | 8);
            schedule[35] = (byte) (schedule[35] | 1);
            schedule[40] = (byte) (schedule[40] | 1);
            schedule[50] = (byte) (schedule[50] | 4);
            schedule[57] = (byte) (schedule[57] | 32);
            schedule[75] = (byte) (schedule[75] | 2);
            schedule[80] = (byte) (schedule[80] | 32);
            schedule[89] = (byte) (schedule[89] | 1);
            schedule[96] = (byte) (schedule[96] | 16);
            schedule[107] = (byte) (schedule[107] | 4);
            schedule[120] = (byte) (schedule[120] | 8);
        }

        if ((16 & key[0]) != 0) {
            schedule[4] = (byte) (schedule[4] | 32);
            schedule[20] = (byte) (schedule[20] | 2);
            schedule[31] = (byte) (schedule[31] | 4);
            schedule[37] = (byte) (schedule[37] | 32);
            schedule[47] = (byte) (schedule[47] | 1);
            schedule[54] = (byte) (schedule[54] | 1);
            schedule[63] = (byte) (schedule[63] | 2);
            schedule[68] = (byte) (schedule[68] | 1);
            schedule[78] = (byte) (schedule[78] | 4);
            schedule[84] = (byte) (schedule[84] | 8);
            schedule[101] = (byte) (schedule[101] | 16);
            schedule[108] = (byte) (schedule[108] | 4);
            schedule[119] = (byte) (schedule[119] | 16);
            schedule[126] = (byte) (schedule[126] | 8);
        }

        if ((8 & key[0]) != 0) {
            schedule[5] = (byte) (schedule[5] | 4);
            schedule[15] = (byte) (schedule[15] | 4);
            schedule[21] = (byte) (schedule[21] | 32);
            schedule[31] = (byte) (schedule[31] | 1);
            schedule[38] = (byte) (schedule[38] | 1);
            schedule[47] = (byte) (schedule[47] | 2);
            schedule[53] = (byte) (schedule[53] | 2);
            schedule[68] = (byte) (schedule[68] | 8);
            schedule[85] = (byte) (schedule[85] | 16);
            schedule[92] = (byte) (schedule[92] | 4);
            schedule[103] = (byte) (schedule[103] | 16);
            schedule[108] = (byte) (schedule[108] | 32);
            schedule[118] = (byte) (schedule[118] | 32);
            schedule[124] = (byte) (schedule[124] | 2);
        }

        if ((4 & key[0]) != 0) {
            schedule[15] = (byte) (schedule[15] | 2);
            schedule[21] = (byte) (schedule[21] | 2);
            schedule[39] = (byte) (schedule[39] | 8);
            schedule[46] = (byte) (schedule[46] | 16);
            schedule[55] = (byte) (schedule[55] | 32);
            schedule[61] = (byte) (schedule[61] | 1);
            schedule[71] = (byte) (schedule[71] | 16);
            schedule[76] = (byte) (schedule[76] | 32);
            schedule[86] = (byte) (schedule[86] | 32);
            schedule[93] = (byte) (schedule[93] | 4);
            schedule[102] = (byte) (schedule[102] | 2);
            schedule[108] = (byte) (schedule[108] | 16);
            schedule[117] = (byte) (schedule[117] | 8);
            schedule[126] = (byte) (schedule[126] | 1);
        }

        // This is the last bit tested for key[0]. Changing only bit value 1 of any key byte leaves
        // subkeys unchanged.
        if ((2 & key[0]) != 0) {
            schedule[14] = (byte) (schedule[14] | 16);
            schedule[23] = (byte) (schedule[23] | 32);
            schedule[29] = (byte) (schedule[29] | 1);
            schedule[38] = (byte) (schedule[38] | 8);
            schedule[52] = (byte) (schedule[52] | 2);
            schedule[63] = (byte) (schedule[63] | 4);
            schedule[70] = (byte) (schedule[70] | 2);
            schedule[76] = (byte) (schedule[76] | 16);
            schedule[85] = (byte) (schedule[85] | 8);
            schedule[100] = (byte) (schedule[100] | 1);
            schedule[110] = (byte) (schedule[110] | 4);
            schedule[116] = (byte) (schedule[116] | 8);
            schedule[127] = (byte) (schedule[127] | 8);
        }

        // key[1] follows the same pattern as key[0]: each of its bits has its own fixed set of
        // target bytes and bit values.
        if ((128 & key[1]) != 0) {
            schedule[1] = (byte) (schedule[1] | 8);
            schedule[8] = (byte) (schedule[8] | 32);
            schedule[17] = (byte) (schedule[17] | 1);
            schedule[24] = (byte) (schedule[24] | 16);
            schedule[35] = (byte) (schedule[35] | 4);
            schedule[50] = (byte) (schedule[50] | 1);
            schedule[57] = (byte) (schedule[57] | 16);
            schedule[67] = (byte) (schedule[67] | 8);
            schedule[83] = (byte) (schedule[83] | 1);
            schedule[88] = (byte) (schedule[88] | 1);
            schedule[98] = (byte) (schedule[98] | 4);
            schedule[105] = (byte) (schedule[105] | 32);
            schedule[114] = (byte) (schedule[114] | 32);
            schedule[123] = (byte) (schedule[123] | 2);
        }

        if ((64 & key[1]) != 0) {
            // schedule[0] is slot 0 of the first slice, the byte XORed into the spBox1 index in
            // the first encryption round and in the last decryption round.
            schedule[0] = (byte) (schedule[0] | 1);
            schedule[11] = (byte) (schedule[11] | 16);
            schedule[16] = (byte) (schedule[16] | 4);
            schedule[35] = (byte) (schedule[35] | 2);
            schedule[40] = (byte) (schedule[40] | 32);
            schedule[49] = (byte) (schedule[49] | 1);
            schedule[56] = (byte) (schedule[56] | 16);
            schedule[65] = (byte) (schedule[65] | 2);
            schedule[74] = (byte) (schedule[74] | 16);
            schedule[80] = (byte) (schedule[80] | 8);
            schedule[99] = (byte) (schedule[99] | 8);
            schedule[115] = (byte) (schedule[115] | 1);
            schedule[121] = (byte) (schedule[121] | 4);
        }

        if ((32 & key[1]) != 0) {
            schedule[9] = (byte) (schedule[9] | 16);
            schedule[18] = (byte) (schedule[18] | 2);
            schedule[24] = (byte) (schedule[24] | 2);
            schedule[33] = (byte) (schedule[33] | 4);
            schedule[43] = (byte) (schedule[43] | 16);
            schedule[48] = (byte) (schedule[48] | 4);
            schedule[66] = (byte) (schedule[66] | 32);
            schedule[73] = (byte) (schedule[73] | 8);
            schedule[82] = (byte) (schedule[82] | 8);
            schedule[91] = (byte) (schedule[91] | 32);
            schedule[97] = (byte) (schedule[97] | 2);
            schedule[106] = (byte) (schedule[106] | 16);
            schedule[112] = (byte) (schedule[112] | 8);
            schedule[122] = (byte) (schedule[122] | 1);
        }

        if ((16 & key[1]) != 0) {
            schedule[14] = (byte) (schedule[14] | 32);
            schedule[21] = (byte) (schedule[21] | 4);
            schedule[30] = (byte) (schedule[30] | 2);
            schedule[36] = (byte) (schedule[36] | 16);
            schedule[45] = (byte) (schedule[45] | 8);
            schedule[60] = (byte) (schedule[60] | 1);
            schedule[69] = (byte) (schedule[69] | 2);
            schedule[87] = (byte) (schedule[87] | 8);
            schedule[94] = (byte) (schedule[94] | 16);
            schedule[103] = (byte) (schedule[103] | 32);
            schedule[109] = (byte) (schedule[109] | 1);
            schedule[118] = (byte) (schedule[118] | 8);
            schedule[124] = (byte) (schedule[124] | 32);
        }

        if ((8 & key[1]) != 0) {
            schedule[7] = (byte) (schedule[7] | 4);
            schedule[14] = (byte) (schedule[14] | 2);
            schedule[20] = (byte) (schedule[20] | 16);
            schedule[29] = (byte) (schedule[29] | 8);
            schedule[44] = (byte) (schedule[44] | 1);
            schedule[54] = (byte) (schedule[54] | 4);
            schedule[60] = (byte) (schedule[60] | 8);
            schedule[71] = (byte) (schedule[71] | 8);
            schedule[78] = (byte) (schedule[78] | 16);
            schedule[87] = (byte) (schedule[87] | 32);
            schedule[93] = (byte) (schedule[93] | 1);
            schedule[102] = (byte) (schedule[102] | 8);
            schedule[116] = (byte) (schedule[116] | 2);
            schedule[125] = (byte) (schedule[125] | 4);
        }

        if ((4 & key[1]) != 0) {
            schedule[7] = (byte) (schedule[7] | 2);
            schedule[12] = (byte) (schedule[12] | 1);
            schedule[22] = (byte) (schedule[22] | 4);
            schedule[28] = (byte) (schedule[28] | 8);
            schedule[45] = (byte) (schedule[45] | 16);
            schedule[52] = (byte) (schedule[52] | 4);
            schedule[63] = (byte) (schedule[63] | 16);
            schedule[70] = (byte) (schedule[70] | 8);
            schedule[84] = (byte) (schedule[84] | 2);
            schedule[95] = (byte) (schedule[95] | 4);
            schedule[101] = (byte) (schedule[101] | 32);
            schedule[111] = (byte) (schedule[111] | 1);
            schedule[118] = (byte) (schedule[118] | 1);
        }

        if ((2 & key[1]) != 0) {
            schedule[6] = (byte) (schedule[6] | 16);
            schedule[13] = (byte) (schedule[13] | 16);
            schedule[20] = (byte) (schedule[20] | 4);
            schedule[31] = (byte) (schedule[31] | 16);
            schedule[36] = (byte) (schedule[36] | 32);
            schedule[46] = (byte) (schedule[46] | 32);
            schedule[53] = (byte) (schedule[53] | 4);
            schedule[62] = (byte) (schedule[62] | 2);
            schedule[69] = (byte) (schedule[69] | 32);
            schedule[79] = (byte) (schedule[79] | 1);
            schedule[86] = (byte) (schedule[86] | 1);
            schedule[95] = (byte) (schedule[95] | 2);
            schedule[101] = (byte) (schedule[101] | 2);
            schedule[119] = (byte) (schedule[119] | 8);
        }

        // With only key[2] bit 128 set, this block leaves schedule[0] = 32 and schedule[10] = 8,
        // along with twelve other single-bit bytes.
        if ((128 & key[2]) != 0) {
            schedule[0] = (byte) (schedule[0] | 32);
            schedule[10] = (byte) (schedule[10] | 8);
            schedule[19] = (byte) (schedule[19] | 32);
            schedule[25] = (byte) (schedule[25] | 2);
            schedule[34] = (byte) (schedule[34] | 16);
            schedule[40] = (byte) (schedule[40] | 8);
            schedule[59] = (byte) (schedule[59] | 8);
            schedule[66] = (byte) (schedule[66] | 2);
            schedule[72] = (byte) (schedule[72] | 2);
            schedule[81] = (byte) (schedule[81] | 4);
            schedule[91] = (byte) (schedule[91] | 16);
            schedule[96] = (byte) (schedule[96] | 4);
            schedule[115] = (byte) (schedule[115] | 2);
            schedule[121] = (byte) (schedule[121] | 8);
        }

        if ((64 & key[2]) != 0) {
            schedule[3] = (byte) (schedule[3] | 16);
            schedule[10] = (byte) (schedule[10] | 4);
            schedule[17] = (byte) (schedule[17] | 32);
            schedule[26] = (byte) (schedule[26] | 32);
            schedule[33] = (byte) (schedule[33] | 8);
            schedule[42] = (byte) (schedule[42] | 8);
            schedule[51] = (byte) (schedule[51] | 32);
            schedule[57] = (byte) (schedule[57] | 2);
            schedule[67] = (byte) (schedule[67] | 4);
            schedule[82] = (byte) (schedule[82] | 1);
            schedule[89] = (byte) (schedule[89] | 16);
            schedule[98] = (byte) (schedule[98] | 2);
            schedule[104] = (byte) (schedule[104] | 2);
            schedule[113] = (byte) (schedule[113] | 4);
            schedule[120] = (byte) (schedule[120] | 1);
        }

        if ((32 & key[2]) != 0) {
            schedule[1] = (byte) (schedule[1] | 16);
            schedule[11] = (byte) (schedule[11] | 8);
            schedule[27] = (byte) (schedule[27] | 1);
            schedule[32] = (byte) (schedule[32] | 1);
            schedule[42] = (byte) (schedule[42] | 4);
            schedule[49] = (byte) (schedule[49] | 32);
            schedule[58] = (byte) (schedule[58] | 32);
            schedule[67] = (byte) (schedule[67] | 2);
            schedule[72] = (byte) (schedule[72] | 32);
            schedule[81] = (byte) (schedule[81] | 1);
            schedule[88] = (byte) (schedule[88] | 16);
            schedule[99] = (byte) (schedule[99] | 4);
            schedule[114] = (byte) (schedule[114] | 1);
        }

        if ((16 & key[2]) != 0) {
            schedule[6] = (byte) (schedule[6] | 32);
            schedule[12] = (byte) (schedule[12] | 2);
            schedule[23] = (byte) (schedule[23] | 4);
            schedule[29] = (byte) (schedule[29] | 32);
            schedule[39] = (byte) (schedule[39] | 1);
            schedule[46] = (byte) (schedule[46] | 1);
            schedule[55] = (byte) (schedule[55] | 2);
            schedule[61] = (byte) (schedule[61] | 2);
            schedule[70] = (byte) (schedule[70] | 4);
            schedule[76] = (byte) (schedule[76] | 8);
            schedule[93] = (byte) (schedule[93] | 16);
            schedule[100] = (byte) (schedule[100] | 4);
            schedule[111] = (byte) (schedule[111] | 16);
            schedule[116] = (byte) (schedule[116] | 32);
        }

        if ((8 & key[2]) != 0) {
            schedule[6] = (byte) (schedule[6] | 2);
            schedule[13] = (byte) (schedule[13] | 32);
            schedule[23] = (byte) (schedule[23] | 1);
            schedule[30] = (byte) (schedule[30] | 1);
            schedule[39] = (byte) (schedule[39] | 2);
            schedule[45] = (byte) (schedule[45] | 2);
            schedule[63] = (byte) (schedule[63] | 8);
            schedule[77] = (byte) (schedule[77] | 16);
            schedule[84] = (byte) (schedule[84] | 4);
            schedule[95] = (byte) (schedule[95] | 16);
            schedule[100] = (byte) (schedule[100] | 32);
            schedule[110] = (byte) (schedule[110] | 32);
            schedule[117] = (byte) (schedule[117] | 4);
            schedule[127] = (byte) (schedule[127] | 4);
        }

        if ((4 & key[2]) != 0) {
            schedule[4] = (byte) (schedule[4] | 1);
            schedule[13] = (byte) (schedule[13] | 2);
            schedule[31] = (byte) (schedule[31] | 8);
            schedule[38] = (byte) (schedule[38] | 16);
            schedule[47] = (byte) (schedule[47] | 32);
            schedule[53] = (byte) (schedule[53] | 1);
            schedule[62] = (byte) (schedule[62] | 8);
            schedule[68] = (byte) (schedule[68] | 32);
            schedule[78] = (byte) (schedule[78] | 32);
            schedule[85] = (byte) (schedule[85] | 4);
            schedule[94] = (byte) (schedule[94] | 2);
            schedule[100] = (byte) (schedule[100] | 16);
            schedule[109] = (byte) (schedule[109] | 8);
            schedule[127] = (byte) (schedule[127] | 2);
        }

        if ((2 & key[2]) != 0) {
            schedule[5] = (byte) (schedule[5] | 16);
            schedule[15] = (byte) (schedule[15] | 32);
            schedule[21] = (byte) (schedule[21] | 1);
            schedule[30] = (byte) (schedule[30] | 8);
            schedule[44] = (byte) (schedule[44] | 2);
            schedule[55] = (byte) (schedule[55] | 4);
            schedule[61] = (byte) (schedule[61] | 32);
            schedule[68] = (byte) (schedule[68] | 16);
            schedule[77] = (byte) (schedule[77] | 8);
            schedule[92] = (byte) (schedule[92] | 1);
            schedule[102] = (byte) (schedule[102] | 4);
            schedule[108] = (byte) (schedule[108] | 8);
            schedule[126] = (byte) (schedule[126] | 16);
        }

        // schedule[2] gathers one bit from each of six different key bits. It gets 1 from key[0]
        // bit 32, 8 here, 4 from the next block, 2 from key[4] bit 32, 16 from key[5] bit 16 and
        // 32 from key[7] bit 64. With all six set it reaches 63, the top of the allowed range.
        if ((128 & key[3]) != 0) {
            schedule[2] = (byte) (schedule[2] | 8);
            schedule[9] = (byte) (schedule[9] | 1);
            schedule[16] = (byte) (schedule[16] | 16);
            schedule[27] = (byte) (schedule[27] | 4);
            schedule[42] = (byte) (schedule[42] | 1);
            schedule[49] = (byte) (schedule[49] | 16);
            schedule[58] = (byte) (schedule[58] | 2);
            schedule[75] = (byte) (schedule[75] | 1);
            schedule[80] = (byte) (schedule[80] | 1);
            schedule[90] = (byte) (schedule[90] | 4);
            schedule[97] = (byte) (schedule[97] | 32);
            schedule[106] = (byte) (schedule[106] | 32);
            schedule[113] = (byte) (schedule[113] | 8);
            schedule[120] = (byte) (schedule[120] | 32);
        }

        if ((64 & key[3]) != 0) {
            schedule[2] = (byte) (schedule[2] | 4);
            schedule[8] = (byte) (schedule[8] | 4);
            schedule[27] = (byte) (schedule[27] | 2);
            schedule[32] = (byte) (schedule[32] | 32);
            schedule[41] = (byte) (schedule[41] | 1);
            schedule[48] = (byte) (schedule[48] | 16);
            schedule[59] = (byte) (schedule[59] | 4);
            schedule[66] = (byte) (schedule[66] | 16);
            schedule[72] = (byte) (schedule[72] | 8);
            schedule[91] = (byte) (schedule[91] | 8);
            schedule[107] = (byte) (schedule[107] | 1);
            schedule[112] = (byte) (schedule[112] | 1);
            schedule[123] = (byte) (schedule[123] | 16);
        }

        if ((32 & key[3]) != 0) {
            schedule[3] = (byte) (schedule[3] | 8);
            schedule[10] = (byte) (schedule[10] | 2);
            schedule[16] = (byte) (schedule[16] | 2);
            schedule[25] = (byte) (schedule[25] | 4);
            schedule[35] = (byte) (schedule[35] | 16);
            schedule[40] = (byte) (schedule[40] | 4);
            schedule[59] = (byte) (schedule[59] | 2);
            schedule[65] = (byte) (schedule[65] | 8);
            schedule[74] = (byte) (schedule[74] | 8);
            schedule[83] = (byte) (schedule[83] | 32);
            schedule[89] = (byte) (schedule[89] | 2);
            schedule[98] = (byte) (schedule[98] | 16);
            schedule[104] = (byte) (schedule[104] | 8);
            schedule[121] = (byte) (schedule[121] | 16);
        }

        if ((16 & key[3]) != 0) {
            schedule[4] = (byte) (schedule[4] | 2);
            schedule[13] = (byte) (schedule[13] | 4);
            schedule[22] = (byte) (schedule[22] | 2);
            schedule[28] = (byte) (schedule[28] | 16);
            schedule[37] = (byte) (schedule[37] | 8);
            schedule[52] = (byte) (schedule[52] | 1);
            schedule[62] = (byte) (schedule[62] | 4);
            schedule[79] = (byte) (schedule[79] | 8);
            schedule[86] = (byte) (schedule[86] | 16);
            schedule[95] = (byte) (schedule[95] | 32);
            schedule[101] = (byte) (schedule[101] | 1);
            schedule[110] = (byte) (schedule[110] | 8);
            schedule[126] = (byte) (schedule[126] | 32);
        }

        if ((8 & key[3]) != 0) {
            schedule[5] = (byte) (schedule[5] | 32);
            schedule[12] = (byte) (schedule[12] | 16);
            schedule[21] = (byte) (schedule[21] | 8);
            schedule[36] = (byte) (schedule[36] | 1);
            schedule[46] = (byte) (schedule[46] | 4);
            schedule[52] = (byte) (schedule[52] | 8);
            schedule[70] = (byte) (schedule[70] | 16);
            schedule[79] = (byte) (schedule[79] | 32);
            schedule[85] = (byte) (schedule[85] | 1);
            schedule[94] = (byte) (schedule[94] | 8);
            schedule[108] = (byte) (schedule[108] | 2);
            schedule[119] = (byte) (schedule[119] | 4);
            schedule[126] = (byte) (schedule[126] | 2);
        }

        if ((4 & key[3]) != 0) {
            schedule[5] = (byte) (schedule[5] | 2);
            schedule[14] = (byte) (schedule[14] | 4);
            schedule[20] = (byte) (schedule[20] | 8);
            schedule[37] = (byte) (schedule[37] | 16);
            schedule[44] = (byte) (schedule[44] | 4);
            schedule[55] = (byte) (schedule[55] | 16);
            schedule[60] = (byte) (schedule[60] | 32);
            schedule[76] = (byte) (schedule[76] | 2);
            schedule[87] = (byte) (schedule[87] | 4);
            schedule[93] = (byte) (schedule[93] | 32);
            schedule[103] = (byte) (schedule[103] | 1);
            schedule[110] = (byte) (schedule[110] | 1);
            schedule[119] = (byte) (schedule[119] | 2);
            schedule[124] = (byte) (schedule[124] | 1);
        }

        if ((2 & key[3]) != 0) {
            schedule[7] = (byte) (schedule[7] | 32);
            schedule[12] = (byte) (schedule[12] | 4);
            schedule[23] = (byte) (schedule[23] | 16);
            schedule[28] = (byte) (schedule[28] | 32);
            schedule[38] = (byte) (schedule[38] | 32);
            schedule[45] = (byte) (schedule[45] | 4);
            schedule[54] = (byte) (schedule[54] | 2);
            schedule[60] = (byte) (schedule[60] | 16);
            schedule[71] = (byte) (schedule[71] | 1);
            schedule[78] = (byte) (schedule[78] | 1);
            schedule[87] = (byte) (schedule[87] | 2);
            schedule[93] = (byte) (schedule[93] | 2);
            schedule[111] = (byte) (schedule[111] | 8);
            schedule[118] = (byte) (schedule[118] | 16);
            schedule[125] = (byte) (schedule[125] | 16);
        }

        // schedule[1] |= 1 below lands in slot 1 of the first slice, which goes into the spBox2
        // index. schedule[64] lands in slot 0 of slice 8.
        if ((128 & key[4]) != 0) {
            schedule[1] = (byte) (schedule[1] | 1);
            schedule[11] = (byte) (schedule[11] | 32);
            schedule[17] = (byte) (schedule[17] | 2);
            schedule[26] = (byte) (schedule[26] | 16);
            schedule[32] = (byte) (schedule[32] | 8);
            schedule[51] = (byte) (schedule[51] | 8);
            schedule[64] = (byte) (schedule[64] | 2);
            schedule[73] = (byte) (schedule[73] | 4);
            schedule[83] = (byte) (schedule[83] | 16);
            schedule[88] = (byte) (schedule[88] | 4);
            schedule[107] = (byte) (schedule[107] | 2);
            schedule[112] = (byte) (schedule[112] | 32);
            schedule[122] = (byte) (schedule[122] | 8);
        }

        if ((64 & key[4]) != 0) {
            schedule[0] = (byte) (schedule[0] | 4);
            schedule[9] = (byte) (schedule[9] | 32);
            schedule[18] = (byte) (schedule[18] | 32);
            schedule[25] = (byte) (schedule[25] | 8);
            schedule[34] = (byte) (schedule[34] | 8);
            schedule[43] = (byte) (schedule[43] | 32);
            schedule[49] = (byte) (schedule[49] | 2);
            schedule[58] = (byte) (schedule[58] | 16);
            schedule[74] = (byte) (schedule[74] | 1);
            schedule[81] = (byte) (schedule[81] | 16);
            schedule[90] = (byte) (schedule[90] | 2);
            schedule[96] = (byte) (schedule[96] | 2);
            schedule[105] = (byte) (schedule[105] | 4);
            schedule[115] = (byte) (schedule[115] | 16);
            schedule[122] = (byte) (schedule[122] | 4);
        }

        if ((32 & key[4]) != 0) {
            schedule[2] = (byte) (schedule[2] | 2);
            schedule[19] = (byte) (schedule[19] | 1);
            schedule[24] = (byte) (schedule[24] | 1);
            schedule[34] = (byte) (schedule[34] | 4);
            schedule[41] = (byte) (schedule[41] | 32);
            schedule[50] = (byte) (schedule[50] | 32);
            schedule[57] = (byte) (schedule[57] | 8);
            schedule[64] = (byte) (schedule[64] | 32);
            schedule[73] = (byte) (schedule[73] | 1);
            schedule[80] = (byte) (schedule[80] | 16);
            schedule[91] = (byte) (schedule[91] | 4);
            schedule[106] = (byte) (schedule[106] | 1);
            schedule[113] = (byte) (schedule[113] | 16);
            schedule[123] = (byte) (schedule[123] | 8);
        }

        if ((16 & key[4]) != 0) {
            schedule[3] = (byte) (schedule[3] | 4);
            schedule[10] = (byte) (schedule[10] | 16);
            schedule[16] = (byte) (schedule[16] | 8);
            schedule[35] = (byte) (schedule[35] | 8);
            schedule[51] = (byte) (schedule[51] | 1);
            schedule[56] = (byte) (schedule[56] | 1);
            schedule[67] = (byte) (schedule[67] | 16);
            schedule[72] = (byte) (schedule[72] | 4);
            schedule[91] = (byte) (schedule[91] | 2);
            schedule[96] = (byte) (schedule[96] | 32);
            schedule[105] = (byte) (schedule[105] | 1);
            schedule[112] = (byte) (schedule[112] | 16);
            schedule[121] = (byte) (schedule[121] | 2);
        }

        if ((8 & key[4]) != 0) {
            schedule[4] = (byte) (schedule[4] | 16);
            schedule[15] = (byte) (schedule[15] | 1);
            schedule[22] = (byte) (schedule[22] | 1);
            schedule[31] = (byte) (schedule[31] | 2);
            schedule[37] = (byte) (schedule[37] | 2);
            schedule[55] = (byte) (schedule[55] | 8);
            schedule[62] = (byte) (schedule[62] | 16);
            schedule[69] = (byte) (schedule[69] | 16);
            schedule[76] = (byte) (schedule[76] | 4);
            schedule[87] = (byte) (schedule[87] | 16);
            schedule[92] = (byte) (schedule[92] | 32);
            schedule[102] = (byte) (schedule[102] | 32);
            schedule[109] = (byte) (schedule[109] | 4);
            schedule[118] = (byte) (schedule[118] | 2);
            schedule[125] = (byte) (schedule[125] | 32);
        }

        if ((4 & key[4]) != 0) {
            schedule[6] = (byte) (schedule[6] | 4);
            schedule[23] = (byte) (schedule[23] | 8);
            schedule[30] = (byte) (schedule[30] | 16);
            schedule[39] = (byte) (schedule[39] | 32);
            schedule[45] = (byte) (schedule[45] | 1);
            schedule[54] = (byte) (schedule[54] | 8);
            schedule[70] = (byte) (schedule[70] | 32);
            schedule[77] = (byte) (schedule[77] | 4);
            schedule[86] = (byte) (schedule[86] | 2);
            schedule[92] = (byte) (schedule[92] | 16);
            schedule[101] = (byte) (schedule[101] | 8);
            schedule[116] = (byte) (schedule[116] | 1);
            schedule[125] = (byte) (schedule[125] | 2);
        }

        if ((2 & key[4]) != 0) {
            schedule[4] = (byte) (schedule[4] | 4);
            schedule[13] = (byte) (schedule[13] | 1);
            schedule[22] = (byte) (schedule[22] | 8);
            schedule[36] = (byte) (schedule[36] | 2);
            schedule[47] = (byte) (schedule[47] | 4);
            schedule[53] = (byte) (schedule[53] | 32);
            schedule[63] = (byte) (schedule[63] | 1);
            schedule[69] = (byte) (schedule[69] | 8);
            schedule[84] = (byte) (schedule[84] | 1);
            schedule[94] = (byte) (schedule[94] | 4);
            schedule[100] = (byte) (schedule[100] | 8);
            schedule[117] = (byte) (schedule[117] | 16);
            schedule[127] = (byte) (schedule[127] | 32);
        }

        // schedule[3], slot 3 of the first slice, also gets six distinct bits from six key bits: 2
        // from key[0] bit 128, 16 from key[2] bit 64, 8 from key[3] bit 32, 4 from key[4] bit 16,
        // 32 here and 1 from key[7] bit 32.
        if ((128 & key[5]) != 0) {
            schedule[3] = (byte) (schedule[3] | 32);
            schedule[8] = (byte) (schedule[8] | 16);
            schedule[19] = (byte) (schedule[19] | 4);
            schedule[34] = (byte) (schedule[34] | 1);
            schedule[41] = (byte) (schedule[41] | 16);
            schedule[50] = (byte) (schedule[50] | 2);
            schedule[56] = (byte) (schedule[56] | 2);
            schedule[67] = (byte) (schedule[67] | 1);
            schedule[72] = (byte) (schedule[72] | 1);
            schedule[82] = (byte) (schedule[82] | 4);
            schedule[89] = (byte) (schedule[89] | 32);
            schedule[98] = (byte) (schedule[98] | 32);
            schedule[105] = (byte) (schedule[105] | 8);
            schedule[114] = (byte) (schedule[114] | 8);
            schedule[121] = (byte) (schedule[121] | 1);
        }

        if ((64 & key[5]) != 0) {
            schedule[1] = (byte) (schedule[1] | 32);
            schedule[19] = (byte) (schedule[19] | 2);
            schedule[24] = (byte) (schedule[24] | 32);
            schedule[33] = (byte) (schedule[33] | 1);
            schedule[40] = (byte) (schedule[40] | 16);
            schedule[51] = (byte) (schedule[51] | 4);
            schedule[64] = (byte) (schedule[64] | 8);
            schedule[83] = (byte) (schedule[83] | 8);
            schedule[99] = (byte) (schedule[99] | 1);
            schedule[104] = (byte) (schedule[104] | 1);
            schedule[114] = (byte) (schedule[114] | 4);
            schedule[120] = (byte) (schedule[120] | 4);
        }

        if ((32 & key[5]) != 0) {
            schedule[8] = (byte) (schedule[8] | 2);
            schedule[17] = (byte) (schedule[17] | 4);
            schedule[27] = (byte) (schedule[27] | 16);
            schedule[32] = (byte) (schedule[32] | 4);
            schedule[51] = (byte) (schedule[51] | 2);
            schedule[56] = (byte) (schedule[56] | 32);
            schedule[66] = (byte) (schedule[66] | 8);
            schedule[75] = (byte) (schedule[75] | 32);
            schedule[81] = (byte) (schedule[81] | 2);
            schedule[90] = (byte) (schedule[90] | 16);
            schedule[96] = (byte) (schedule[96] | 8);
            schedule[115] = (byte) (schedule[115] | 8);
            schedule[122] = (byte) (schedule[122] | 2);
        }

        if ((16 & key[5]) != 0) {
            schedule[2] = (byte) (schedule[2] | 16);
            schedule[18] = (byte) (schedule[18] | 1);
            schedule[25] = (byte) (schedule[25] | 16);
            schedule[34] = (byte) (schedule[34] | 2);
            schedule[40] = (byte) (schedule[40] | 2);
            schedule[49] = (byte) (schedule[49] | 4);
            schedule[59] = (byte) (schedule[59] | 16);
            schedule[66] = (byte) (schedule[66] | 4);
            schedule[73] = (byte) (schedule[73] | 32);
            schedule[82] = (byte) (schedule[82] | 32);
            schedule[89] = (byte) (schedule[89] | 8);
            schedule[98] = (byte) (schedule[98] | 8);
            schedule[107] = (byte) (schedule[107] | 32);
            schedule[113] = (byte) (schedule[113] | 2);
            schedule[123] = (byte) (schedule[123] | 4);
        }

        if ((8 & key[5]) != 0) {
            schedule[7] = (byte) (schedule[7] | 1);
            schedule[13] = (byte) (schedule[13] | 8);
            schedule[28] = (byte) (schedule[28] | 1);
            schedule[38] = (byte) (schedule[38] | 4);
            schedule[44] = (byte) (schedule[44] | 8);
            schedule[61] = (byte) (schedule[61] | 16);
            schedule[71] = (byte) (schedule[71] | 32);
            schedule[77] = (byte) (schedule[77] | 1);
            schedule[86] = (byte) (schedule[86] | 8);
            schedule[100] = (byte) (schedule[100] | 2);
            schedule[111] = (byte) (schedule[111] | 4);
            schedule[117] = (byte) (schedule[117] | 32);
            schedule[124] = (byte) (schedule[124] | 16);
        }

        if ((4 & key[5]) != 0) {
            schedule[12] = (byte) (schedule[12] | 8);
            schedule[29] = (byte) (schedule[29] | 16);
            schedule[36] = (byte) (schedule[36] | 4);
            schedule[47] = (byte) (schedule[47] | 16);
            schedule[52] = (byte) (schedule[52] | 32);
            schedule[62] = (byte) (schedule[62] | 32);
            schedule[68] = (byte) (schedule[68] | 2);
            schedule[79] = (byte) (schedule[79] | 4);
            schedule[85] = (byte) (schedule[85] | 32);
            schedule[95] = (byte) (schedule[95] | 1);
            schedule[102] = (byte) (schedule[102] | 1);
            schedule[111] = (byte) (schedule[111] | 2);
            schedule[117] = (byte) (schedule[117] | 2);
            schedule[126] = (byte) (schedule[126] | 4);
        }

        if ((2 & key[5]) != 0) {
            schedule[5] = (byte) (schedule[5] | 1);
            schedule[15] = (byte) (schedule[15] | 16);
            schedule[20] = (byte) (schedule[20] | 32);
            schedule[30] = (byte) (schedule[30] | 32);
            schedule[37] = (byte) (schedule[37] | 4);
            schedule[46] = (byte) (schedule[46] | 2);
            schedule[52] = (byte) (schedule[52] | 16);
            schedule[61] = (byte) (schedule[61] | 8);
            schedule[70] = (byte) (schedule[70] | 1);
            schedule[79] = (byte) (schedule[79] | 2);
            schedule[85] = (byte) (schedule[85] | 2);
            schedule[103] = (byte) (schedule[103] | 8);
            schedule[110] = (byte) (schedule[110] | 16);
            schedule[119] = (byte) (schedule[119] | 32);
            schedule[124] = (byte) (schedule[124] | 4);
        }

        // schedule[0] likewise collects 1, 32, 4, 16, 2 and 8 from key[1] bit 64, key[2] bit 128,
        // key[4] bit 64, this block, key[6] bit 32 and key[7] bit 16.
        if ((128 & key[6]) != 0) {
            schedule[0] = (byte) (schedule[0] | 16);
            schedule[9] = (byte) (schedule[9] | 2);
            schedule[18] = (byte) (schedule[18] | 16);
            schedule[24] = (byte) (schedule[24] | 8);
            schedule[43] = (byte) (schedule[43] | 8);
            schedule[59] = (byte) (schedule[59] | 1);
            schedule[65] = (byte) (schedule[65] | 4);
            schedule[75] = (byte) (schedule[75] | 16);
            schedule[80] = (byte) (schedule[80] | 4);
            schedule[99] = (byte) (schedule[99] | 2);
            schedule[104] = (byte) (schedule[104] | 32);
            schedule[113] = (byte) (schedule[113] | 1);
            schedule[123] = (byte) (schedule[123] | 32);
        }

        if ((64 & key[6]) != 0) {
            schedule[10] = (byte) (schedule[10] | 32);
            schedule[17] = (byte) (schedule[17] | 8);
            schedule[26] = (byte) (schedule[26] | 8);
            schedule[35] = (byte) (schedule[35] | 32);
            schedule[41] = (byte) (schedule[41] | 2);
            schedule[50] = (byte) (schedule[50] | 16);
            schedule[56] = (byte) (schedule[56] | 8);
            schedule[66] = (byte) (schedule[66] | 1);
            schedule[73] = (byte) (schedule[73] | 16);
            schedule[82] = (byte) (schedule[82] | 2);
            schedule[88] = (byte) (schedule[88] | 2);
            schedule[97] = (byte) (schedule[97] | 4);
            schedule[107] = (byte) (schedule[107] | 16);
            schedule[112] = (byte) (schedule[112] | 4);
            schedule[121] = (byte) (schedule[121] | 32);
        }

        if ((32 & key[6]) != 0) {
            schedule[0] = (byte) (schedule[0] | 2);
            schedule[11] = (byte) (schedule[11] | 1);
            schedule[16] = (byte) (schedule[16] | 1);
            schedule[26] = (byte) (schedule[26] | 4);
            schedule[33] = (byte) (schedule[33] | 32);
            schedule[42] = (byte) (schedule[42] | 32);
            schedule[49] = (byte) (schedule[49] | 8);
            schedule[58] = (byte) (schedule[58] | 8);
            schedule[65] = (byte) (schedule[65] | 1);
            schedule[72] = (byte) (schedule[72] | 16);
            schedule[83] = (byte) (schedule[83] | 4);
            schedule[98] = (byte) (schedule[98] | 1);
            schedule[105] = (byte) (schedule[105] | 16);
            schedule[114] = (byte) (schedule[114] | 2);
        }

        if ((16 & key[6]) != 0) {
            schedule[8] = (byte) (schedule[8] | 8);
            schedule[27] = (byte) (schedule[27] | 8);
            schedule[43] = (byte) (schedule[43] | 1);
            schedule[48] = (byte) (schedule[48] | 1);
            schedule[58] = (byte) (schedule[58] | 4);
            schedule[64] = (byte) (schedule[64] | 4);
            schedule[83] = (byte) (schedule[83] | 2);
            schedule[88] = (byte) (schedule[88] | 32);
            schedule[97] = (byte) (schedule[97] | 1);
            schedule[104] = (byte) (schedule[104] | 16);
            schedule[115] = (byte) (schedule[115] | 4);
            schedule[122] = (byte) (schedule[122] | 16);
        }

        if ((8 & key[6]) != 0) {
            schedule[5] = (byte) (schedule[5] | 8);
            schedule[14] = (byte) (schedule[14] | 1);
            schedule[23] = (byte) (schedule[23] | 2);
            schedule[29] = (byte) (schedule[29] | 2);
            schedule[47] = (byte) (schedule[47] | 8);
            schedule[54] = (byte) (schedule[54] | 16);
            schedule[63] = (byte) (schedule[63] | 32);
            schedule[68] = (byte) (schedule[68] | 4);
            schedule[79] = (byte) (schedule[79] | 16);
            schedule[84] = (byte) (schedule[84] | 32);
            schedule[94] = (byte) (schedule[94] | 32);
            schedule[101] = (byte) (schedule[101] | 4);
            schedule[110] = (byte) (schedule[110] | 2);
            schedule[116] = (byte) (schedule[116] | 16);
            schedule[127] = (byte) (schedule[127] | 1);
        }

        if ((4 & key[6]) != 0) {
            schedule[4] = (byte) (schedule[4] | 8);
            schedule[15] = (byte) (schedule[15] | 8);
            schedule[22] = (byte) (schedule[22] | 16);
            schedule[31] = (byte) (schedule[31] | 32);
            schedule[37] = (byte) (schedule[37] | 1);
            schedule[46] = (byte) (schedule[46] | 8);
            schedule[60] = (byte) (schedule[60] | 2);
            schedule[69] = (byte) (schedule[69] | 4);
            schedule[78] = (byte) (schedule[78] | 2);
            schedule[84] = (byte) (schedule[84] | 16);
            schedule[93] = (byte) (schedule[93] | 8);
            schedule[108] = (byte) (schedule[108] | 1);
            schedule[118] = (byte) (schedule[118] | 4);
        }

        if ((2 & key[6]) != 0) {
            schedule[7] = (byte) (schedule[7] | 16);
            schedule[14] = (byte) (schedule[14] | 8);
            schedule[28] = (byte) (schedule[28] | 2);
            schedule[39] = (byte) (schedule[39] | 4);
            schedule[45] = (byte) (schedule[45] | 32);
            schedule[55] = (byte) (schedule[55] | 1);
            schedule[62] = (byte) (schedule[62] | 1);
            schedule[76] = (byte) (schedule[76] | 1);
            schedule[86] = (byte) (schedule[86] | 4);
            schedule[92] = (byte) (schedule[92] | 8);
            schedule[109] = (byte) (schedule[109] | 16);
            schedule[116] = (byte) (schedule[116] | 4);
            schedule[125] = (byte) (schedule[125] | 1);
        }

        // schedule[120] belongs to slice 15. Encryption uses that slice in its last round, and
        // decryption uses it in its first.
        if ((128 & key[7]) != 0) {
            schedule[1] = (byte) (schedule[1] | 2);
            schedule[11] = (byte) (schedule[11] | 4);
            schedule[26] = (byte) (schedule[26] | 1);
            schedule[33] = (byte) (schedule[33] | 16);
            schedule[42] = (byte) (schedule[42] | 2);
            schedule[48] = (byte) (schedule[48] | 2);
            schedule[57] = (byte) (schedule[57] | 4);
            schedule[64] = (byte) (schedule[64] | 1);
            schedule[74] = (byte) (schedule[74] | 4);
            schedule[81] = (byte) (schedule[81] | 32);
            schedule[90] = (byte) (schedule[90] | 32);
            schedule[97] = (byte) (schedule[97] | 8);
            schedule[106] = (byte) (schedule[106] | 8);
            schedule[115] = (byte) (schedule[115] | 32);
            schedule[120] = (byte) (schedule[120] | 16);
        }

        if ((64 & key[7]) != 0) {
            schedule[2] = (byte) (schedule[2] | 32);
            schedule[11] = (byte) (schedule[11] | 2);
            schedule[16] = (byte) (schedule[16] | 32);
            schedule[25] = (byte) (schedule[25] | 1);
            schedule[32] = (byte) (schedule[32] | 16);
            schedule[43] = (byte) (schedule[43] | 4);
            schedule[58] = (byte) (schedule[58] | 1);
            schedule[75] = (byte) (schedule[75] | 8);
            schedule[91] = (byte) (schedule[91] | 1);
            schedule[96] = (byte) (schedule[96] | 1);
            schedule[106] = (byte) (schedule[106] | 4);
            schedule[113] = (byte) (schedule[113] | 32);
        }

        if ((32 & key[7]) != 0) {
            schedule[3] = (byte) (schedule[3] | 1);
            schedule[9] = (byte) (schedule[9] | 4);
            schedule[19] = (byte) (schedule[19] | 16);
            schedule[24] = (byte) (schedule[24] | 4);
            schedule[43] = (byte) (schedule[43] | 2);
            schedule[48] = (byte) (schedule[48] | 32);
            schedule[57] = (byte) (schedule[57] | 1);
            schedule[67] = (byte) (schedule[67] | 32);
            schedule[73] = (byte) (schedule[73] | 2);
            schedule[82] = (byte) (schedule[82] | 16);
            schedule[88] = (byte) (schedule[88] | 8);
            schedule[107] = (byte) (schedule[107] | 8);
            schedule[120] = (byte) (schedule[120] | 2);
        }

        if ((16 & key[7]) != 0) {
            schedule[0] = (byte) (schedule[0] | 8);
            schedule[10] = (byte) (schedule[10] | 1);
            schedule[17] = (byte) (schedule[17] | 16);
            schedule[26] = (byte) (schedule[26] | 2);
            schedule[32] = (byte) (schedule[32] | 2);
            schedule[41] = (byte) (schedule[41] | 4);
            schedule[51] = (byte) (schedule[51] | 16);
            schedule[56] = (byte) (schedule[56] | 4);
            schedule[65] = (byte) (schedule[65] | 32);
            schedule[74] = (byte) (schedule[74] | 32);
            schedule[81] = (byte) (schedule[81] | 8);
            schedule[90] = (byte) (schedule[90] | 8);
            schedule[99] = (byte) (schedule[99] | 32);
            schedule[105] = (byte) (schedule[105] | 2);
            schedule[114] = (byte) (schedule[114] | 16);
        }

        if ((8 & key[7]) != 0) {
            schedule[6] = (byte) (schedule[6] | 1);
            schedule[20] = (byte) (schedule[20] | 1);
            schedule[30] = (byte) (schedule[30] | 4);
            schedule[36] = (byte) (schedule[36] | 8);
            schedule[53] = (byte) (schedule[53] | 16);
            schedule[60] = (byte) (schedule[60] | 4);
            schedule[69] = (byte) (schedule[69] | 1);
            schedule[78] = (byte) (schedule[78] | 8);
            schedule[92] = (byte) (schedule[92] | 2);
            schedule[103] = (byte) (schedule[103] | 4);
            schedule[109] = (byte) (schedule[109] | 32);
            schedule[119] = (byte) (schedule[119] | 1);
            schedule[125] = (byte) (schedule[125] | 8);
        }

        if ((4 & key[7]) != 0) {
            schedule[7] = (byte) (schedule[7] | 8);
            schedule[21] = (byte) (schedule[21] | 16);
            schedule[28] = (byte) (schedule[28] | 4);
            schedule[39] = (byte) (schedule[39] | 16);
            schedule[44] = (byte) (schedule[44] | 32);
            schedule[54] = (byte) (schedule[54] | 32);
            schedule[61] = (byte) (schedule[61] | 4);
            schedule[71] = (byte) (schedule[71] | 4);
            schedule[77] = (byte) (schedule[77] | 32);
            schedule[87] = (byte) (schedule[87] | 1);
            schedule[94] = (byte) (schedule[94] | 1);
            schedule[103] = (byte) (schedule[103] | 2);
            schedule[109] = (byte) (schedule[109] | 2);
            schedule[124] = (byte) (schedule[124] | 8);
        }

        // This is the final tested bit. After this block all 56 used key bits have been applied,
        // and every schedule byte is still within 0..63.
        if ((2 & key[7]) != 0) {
            schedule[6] = (byte) (schedule[6] | 8);
            schedule[12] = (byte) (schedule[12] | 32);
            schedule[22] = (byte) (schedule[22] | 32);
            schedule[29] = (byte) (schedule[29] | 4);
            schedule[38] = (byte) (schedule[38] | 2);
            schedule[44] = (byte) (schedule[44] | 16);
            schedule[53] = (byte) (schedule[53] | 8);
            schedule[71] = (byte) (schedule[71] | 2);
            schedule[77] = (byte) (schedule[77] | 2);
            schedule[95] = (byte) (schedule[95] | 8);
            schedule[102] = (byte) (schedule[102] | 16);
            schedule[111] = (byte) (schedule[111] | 32);
            schedule[117] = (byte) (schedule[117] | 1);
            schedule[127] = (byte) (schedule[127] | 16);
        }

        // Each call builds a new array and replaces the field with it. An array obtained from an
        // earlier call is never modified afterwards, and both directions derive the same bytes
        // from the same package name.
        subkeys = schedule;
    }

    /**
     * Enciphers or deciphers one 8-byte block from input into output, depending on subkeys and the
     * decrypting flag. Each array needs at least 8 bytes. The same array can be passed as both
     * input and output, because all of input is read before any byte of output is written.
     */
    public final void processBlock(byte[] input, byte[] output) {
        // The left half comes from the odd bitTables through initialPermute at offset 0.
        int left = initialPermute(0, input);
        // Uses the same nibble split as initialPermute but with the even tables. The low nibble of
        // byte k selects bitTable(4k+4) and the high nibble selects bitTable(4k+2); byte 1, for
        // example, uses bitTable8 and bitTable6.
        int right = bitTable4[input[0] & 0xf] | bitTable2[input[0] >> 4 & 0xf] | bitTable8[input[1] & 0xf] | bitTable6[input[1] >> 4 & 0xf] | bitTable12[input[2] & 0xf] | bitTable10[input[2] >> 4 & 0xf] | bitTable16[input[3] & 0xf] | bitTable14[input[3] >> 4 & 0xf] | bitTable20[input[4] & 0xf] | bitTable18[input[4] >> 4 & 0xf] | bitTable24[input[5] & 0xf] | bitTable22[input[5] >> 4 & 0xf] | bitTable28[input[6] & 0xf] | bitTable26[input[6] >> 4 & 0xf] | bitTable32[input[7] & 0xf] | bitTable30[input[7] >> 4 & 0xf];
        byte[] keys = subkeys;

        int step;
        int keyIndex;
        // Decryption starts at slice 120 and steps down by 8. Encryption starts at 0 and goes up
        // by 8, because keyIndex -= step adds 8 when step is -8. In both directions 16 rounds
        // cover exactly the 128 bytes, and keyIndex + 7 stays within 0..127.
        if (decrypting) {
            step = 8;
            keyIndex = 120;
        } else {
            step = -8;
            keyIndex = 0;
        }

        // Each of the 16 rounds derives a word from right and the current slice, XORs it with
        // left, then moves right into left and the new word into right.
        for (int round = 0; round < 16; ++round) {
            // Rotates right left by one bit. The >> 31 & 1 term brings the old top bit down to bit
            // 0 whether right is negative or not. Example: 0x80000001 becomes 0x00000003.
            int rotated = right << 1 | right >> 31 & 1;
            // Each spBox index is a 6-bit window of rotated, taken at shift 0, 4, 12, 20 or 24 and
            // XORed with the matching schedule byte. In Java & binds tighter than ^, so the window
            // is masked before the XOR, and the index stays in 0..63 because the schedule bytes
            // do. The spBox8 window wraps around: bit 0 of right becomes its top bit and bits
            // 27..31 of right its low five bits. For right = 0x80000001, that window is 32 | 16 =
            // 48 before the XOR.
            int mixed = spBox1[rotated & 0x3f ^ keys[keyIndex]] ^ spBox2[rotated >> 4 & 0x3f ^ keys[keyIndex + 1]] ^ spBox4[rotated >> 12 & 0x3f ^ keys[keyIndex + 3]] ^ spBox6[rotated >> 20 & 0x3f ^ keys[keyIndex + 5]] ^ spBox7[rotated >> 24 & 0x3f ^ keys[keyIndex + 6]] ^ left ^ spBox8[((right & 1) << 5 | right >> 27 & 0x1f) ^ keys[keyIndex + 7]];
            // Moves to the next 8-byte slice, upward or downward according to step.
            keyIndex -= step;
            // No extra swap follows round 16, so the final lookups read right into the first group
            // of tables in each word and left into the second.
            left = right;
            right = mixed;
        }

        // Builds two 32-bit output words by ORing nibble lookups. low uses the nibbles of right
        // and left at shifts 0, 8, 16 and 24; high uses those at shifts 4, 12, 20 and 28. The &
        // 0xf after each shift discards sign bits, so a negative half still produces indices
        // 0..15.
        int low = finalPerm1[right & 0xf] | finalPerm3[right >> 8 & 0xf] | finalPerm5[right >> 16 & 0xf] | finalPerm7[right >> 24 & 0xf] | finalPerm9[left & 0xf] | finalPerm11[left >> 8 & 0xf] | finalPerm13[left >> 16 & 0xf] | finalPerm15[left >> 24 & 0xf];
        int high = finalPerm2[right >> 4 & 0xf] | finalPerm4[right >> 12 & 0xf] | finalPerm6[right >> 20 & 0xf] | finalPerm8[right >> 28 & 0xf] | finalPerm10[left >> 4 & 0xf] | finalPerm12[left >> 12 & 0xf] | finalPerm14[left >> 20 & 0xf] | finalPerm16[left >> 28 & 0xf];
        // high fills output[0..3] and low fills output[4..7], each least significant byte first.
        // The (byte) casts keep only the lowest 8 bits of each shifted value. For example, high =
        // 0x12345678 writes 0x78, 0x56, 0x34 and 0x12.
        output[0] = (byte) high;
        output[1] = (byte) (high >> 8);
        output[2] = (byte) (high >> 16);
        output[3] = (byte) (high >> 24);
        output[4] = (byte) low;
        output[5] = (byte) (low >> 8);
        output[6] = (byte) (low >> 16);
        output[7] = (byte) (low >> 24);
    }
}
