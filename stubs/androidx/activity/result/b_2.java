package androidx.activity.result;

/**
 * Stand-in for AndroidX ActivityResultCallback under its obfuscated name (library); compile-only: only
 * library cases implement it. The app's own callbacks use ActivityResultCallback.
 */
public interface b_2 {
    void i(Object result);
}
