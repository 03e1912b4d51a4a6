package o3;

/**
 * Stand-in for an obfuscated library state holder whose static instance SupportClickHandler reads
 * and drops (the "[PRO]" mark there is a literal); compile-only: nothing uses the value.
 */
public final class c_2 {
    public static c_2 f;
}
