package Q2;

/** Stand-in for a UMP consent SDK interface (consent info update failure listener; obfuscated name); compile-only: consent stays off. */
public interface b_2 {
    void a(F0.c_2 error);
}
