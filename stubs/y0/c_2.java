package y0;

/** Stand-in for SupportSQLiteQuery (library, obfuscated name): a() the SQL, d(program) binds the arguments. */
public interface c_2 {
    String a();

    void d(z0.b_2 program);
}
