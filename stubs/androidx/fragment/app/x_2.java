package androidx.fragment.app;

/** Stand-in for AndroidX FragmentManager's menu provider (library, obfuscated name); compile-only: no job reaches it. */
public class x_2 {
    public E_2 a;
}
