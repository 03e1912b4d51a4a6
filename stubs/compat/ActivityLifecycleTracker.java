package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Stand-in for AndroidX ActivityRecreator.LifecycleCheckCallbacks (library, renamed); compile-only: no job reaches it. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Object recreatingActivity;

    /**
     * All callbacks are empty; AndroidX's note when the recreating activity starts or is
     * destroyed.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
