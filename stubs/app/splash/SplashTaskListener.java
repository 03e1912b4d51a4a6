package app.splash;

import android.content.Context;

import app.callback.SplashConsentListener;
import app.vreader.tasks.OnCanceledListener;
import app.vreader.tasks.Task;
import app.vreader.tasks.TaskConsumer;

/** Stand-in for the consent task's complete/cancel listener (renamed); compile-only: consent stays off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class SplashTaskListener implements TaskConsumer, OnCanceledListener {
    public SplashTaskListener(SplashConsentListener listener, Context context) {
    }

    @Override
    public void accept(Task task) {
    }

    @Override
    public void onCanceled() {
    }
}
