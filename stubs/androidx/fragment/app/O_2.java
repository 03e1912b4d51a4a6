package androidx.fragment.app;

/** Stand-in for AndroidX SpecialEffectsController.Operation (library, obfuscated name); compile-only: no job reaches it. */
public class O_2 {
    public int a;
    public Fragment c;
}
