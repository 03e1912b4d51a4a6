package Q2;

/** Stand-in for a UMP consent SDK interface (consent form dismissal listener; obfuscated name); compile-only: consent stays off. */
public interface a_2 {
    void b();
}
