package Q2;

/** Stand-in for a UMP consent SDK interface (consent form load success listener; obfuscated name); compile-only: consent stays off. */
public interface d_2 {
    void g(Y1.i_2 form);
}
