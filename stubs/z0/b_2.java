package z0;

/** Stand-in for SupportSQLiteProgram (library, obfuscated name); compile-only: no job reaches it. */
public interface b_2 {
}
