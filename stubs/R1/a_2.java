package R1;

/** Stand-in for a Kotlin sequence base class (library, obfuscated name); compile-only: no job reaches it. */
public abstract class a_2 {
}
