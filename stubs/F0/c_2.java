package F0;

/** Stand-in for the UMP consent SDK's FormError (library, obfuscated name); compile-only: consent stays off. */
public final class c_2 {
}
