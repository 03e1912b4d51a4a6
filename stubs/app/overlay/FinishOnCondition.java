package app.overlay;

import android.app.Activity;

/** Stand-in for a GMS ads overlay helper (library, renamed); compile-only: no job reaches it. */
public class FinishOnCondition {
    public boolean finishPending;
    public Activity activity;
}
