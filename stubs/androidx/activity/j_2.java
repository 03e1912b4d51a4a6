package androidx.activity;

/** Stand-in for AndroidX ComponentActivity's fully-drawn reporter (library, obfuscated name); compile-only: no job reaches it. */
public class j_2 {
    public Runnable k;
}
