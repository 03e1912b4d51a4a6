package Y1;

/** Stand-in for a UMP consent SDK provider (library, obfuscated name); compile-only: consent stays off. */
public final class L_2 {
    public Object a() {
        return null;
    }
}
