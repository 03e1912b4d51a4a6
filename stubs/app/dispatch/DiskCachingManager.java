package app.dispatch;

/** Stand-in for the GMS ads DiskCachingManager (library, renamed); compile-only: no job reaches it. */
public class DiskCachingManager {
    public PreferenceStore preferences;

    public boolean isDisabled() {
        return true;
    }
}
