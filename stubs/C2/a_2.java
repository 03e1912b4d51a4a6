package C2;

/** Stand-in for a Material shape corner size (library, obfuscated name); compile-only: no job reaches it. */
public class a_2 {
    public a_2(int size) {
    }
}
