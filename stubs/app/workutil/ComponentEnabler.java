package app.workutil;

import android.content.Context;

/** Stand-in for WorkManager PackageManagerHelper (library, renamed); compile-only: no job reaches it. */
public class ComponentEnabler {
    /**
     * Changes no component state.
     */
    public static void setEnabled(Context context, Class component, boolean enabled) {
    }
}
