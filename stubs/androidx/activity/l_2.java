package androidx.activity;

/** Stand-in for an AndroidX activity internal (library, obfuscated name); compile-only: no job reaches it. */
public class l_2 {
    public static void b(l_2 target) {
    }
}
