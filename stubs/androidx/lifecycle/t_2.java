package androidx.lifecycle;

/** Stand-in for AndroidX LifecycleRegistry (library, obfuscated name); compile-only: no job reaches it. */
public class t_2 {
    public void d(l_2 event) {
    }
}
