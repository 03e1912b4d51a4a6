package androidx.lifecycle;

/** Stand-in for AndroidX Lifecycle.Event (library, obfuscated name); compile-only: no job reaches it. */
public enum l_2 {
    ON_PAUSE,
    ON_STOP
}
