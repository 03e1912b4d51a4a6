package Q2;

/** Stand-in for a UMP consent SDK interface (consent info update success listener; obfuscated name); compile-only: consent stays off. */
public interface c_2 {
    void c();
}
