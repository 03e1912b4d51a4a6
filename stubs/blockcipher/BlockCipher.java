package blockcipher;

/** Stand-in for a crypto library's block cipher (library internal); compile-only: no job reaches it. */
public interface BlockCipher {
    void processBlock(int inOffset, int outOffset, byte[] input, byte[] output);
}
