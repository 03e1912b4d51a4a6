package androidx.activity.result;

/**
 * Stand-in for AndroidX ActivityResultCallback (library). Receives what a launched activity
 * returned: a Uri (or null) for a document pick, else an ActivityResult (a_2).
 */
public interface ActivityResultCallback {
    /**
     * The result is a plain Object here, while the library's ActivityResultCallback is generic in
     * its result type.
     */
    void onActivityResult(Object result);
}
