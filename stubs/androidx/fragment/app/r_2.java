package androidx.fragment.app;

/** Stand-in for an AndroidX fragment host internal (library, obfuscated name); compile-only: no job reaches it. */
public class r_2 {
    public E_2 s;
}
