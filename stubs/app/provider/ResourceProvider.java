package app.provider;

import android.content.Context;

/** Stand-in for a Play services client internal (renamed) holding its context; compile-only: consent stays off (SplashActivity.launchApp forwards at its `1 != 0`), so no job reaches it. */
public final class ResourceProvider {
    public ResourceProvider(Context context) {
    }
}
