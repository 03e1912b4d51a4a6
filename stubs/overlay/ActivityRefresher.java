package overlay;

import android.app.Activity;

/** Stand-in for a GMS ads overlay holder (library, renamed); compile-only: ads are switched off. */
public class ActivityRefresher {
    public Activity activity;
}
