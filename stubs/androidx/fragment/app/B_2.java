package androidx.fragment.app;

/** Stand-in for AndroidX FragmentManager.LaunchedFragmentInfo (library, obfuscated name); compile-only: no job reaches it. */
public class B_2 {
    public String j;
    public int k;
}
