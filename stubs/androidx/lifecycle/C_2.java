package androidx.lifecycle;

/** Stand-in for AndroidX ProcessLifecycleOwner (library, obfuscated name); compile-only: no job reaches it. */
public class C_2 {
    public int k;
    public int j;
    public boolean l;
    public boolean m;
    public t_2 o;
}
