package g;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * Stand-in for AndroidX AppCompatDelegateImpl (library, obfuscated name; also met as
 * appcompat.DelegateImpl). Each g.h activity has one (h.l()); it gives the activity the night mode in
 * force, its own (b0) or else the default, and recreates the activity when its look no longer
 * matches that mode: when asked (o) and each time the activity starts.
 */
public class y_2 extends n_2 {
    /** No local mode: the default applies. */
    public static final int MODE_UNSPECIFIED = -100;
    public final Activity activity;
    /** The activity's own night mode (-100 none). */
    public int b0 = MODE_UNSPECIFIED;
    /** Set once the activity is created; before that nothing is recreated. */
    public boolean X;
    private boolean recreating;
    /** Support action mode state; library cases only. */
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public View actionModeView;
    public viewcompat.ViewAnimator fadeAnimator;
    public Object actionMode;
    public ViewGroup subDecor;
    public Window window;

    public y_2(Activity activity) {
        this.activity = activity;
    }

    /** The uiMode night bits the activity should have, given the system configuration. */
    public final int nightBits(Configuration system) {
        int mode = b0 != MODE_UNSPECIFIED ? b0 : defaultNightMode;
        if (mode == 1) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        if (mode == 2) {
            return Configuration.UI_MODE_NIGHT_YES;
        }
        // Modes other than 1 and 2 follow the system here, unlike AppCompat, which works out
        // auto-time (0) and auto-battery (3) itself.
        return system.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * applyDayNight: when the activity's day/night look differs from the mode in force, recreates it
     * (once, if allowed and it was created). Returns whether the look differed.
     */
    public boolean o(boolean allowRecreation, boolean local) {
        int want = nightBits(activity.getApplicationContext().getResources().getConfiguration());
        int have = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (want == have) {
            return false;
        }
        // This stub always recreates, unlike AppCompat, which updates the configuration in place
        // when the activity handles uiMode changes itself.
        if (allowRecreation && X && !recreating && !activity.isFinishing() && !activity.isDestroyed()) {
            recreating = true;
            activity.recreate();
        }
        return true;
    }

    /** Library back-callback refresh after an action mode; library cases only. */
    public void updateBackCallback() {
    }

    @Override
    public void b() {
        activity.invalidateOptionsMenu();
    }
}
