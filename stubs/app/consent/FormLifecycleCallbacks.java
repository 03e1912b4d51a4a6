package app.consent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Stand-in for the UMP form's activity lifecycle watcher (library internal); compile-only: consent is switched off. */
public class FormLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public ConsentClient owner;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
