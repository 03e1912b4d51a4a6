package p1;

/** Stand-in for a library singleton holder (obfuscated name); compile-only: no job reaches it. */
public class j_2 {
    public static final j_2 C = new j_2();
    public app.prefs.E_2 c;
}
