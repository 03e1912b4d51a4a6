package app.listeners;

import android.content.Context;

import app.callback.SplashConsentListener;
import app.vreader.tasks.OnFailureListener;

/** Stand-in for the consent task's failure listener (renamed); compile-only: consent stays off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class ContextTaskListener implements OnFailureListener {
    public ContextTaskListener(Context context, int kind, SplashConsentListener listener) {
    }

    @Override
    public void onFailure(Exception exception) {
    }
}
