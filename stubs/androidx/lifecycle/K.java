package androidx.lifecycle;

/** Stand-in for AndroidX ViewModel (library, obfuscated name); compile-only: no job reaches it. */
public class K {
}
