package C2;

/** Stand-in for the UMP consent SDK's request parameters (library, obfuscated name); compile-only: consent stays off. */
public final class e {
    public e(int flags) {
    }
}
