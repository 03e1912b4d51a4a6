package g;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.bar.TitleBar;

/**
 * Stand-in for AndroidX AppCompatActivity (library, obfuscated name; also met as app.base.ScreenHost,
 * screen.ScreenHost, ui.ScreenHost, app.screen.ScreenHost and the older b.b.k.k). A platform
 * activity: a screen's Toolbar becomes the platform action bar (use a NoActionBar theme), the
 * day/night mode of g.n_2 / its delegate applies through the uiMode of its resources
 * (and recreates the activity when it changes), and result
 * launchers deliver to their callbacks. Screens override onCreate/onDestroy and call super.
 */
public class h extends androidx.activity.k_2 {
    private y_2 delegate;
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

    /** The delegate (getDelegate); a g.y_2. */
    public final n_2 l() {
        if (delegate == null) {
            delegate = new y_2(this);
        }
        return delegate;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration system = base.getResources().getConfiguration();
        int night = ((y_2) l()).nightBits(system);
        if (night != (system.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration override = new Configuration();
            override.uiMode = night;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y_2 d = (y_2) l();
        d.window = getWindow();
        d.X = true;
    }

    /** Takes a night mode that changed while this activity was stopped (recreating it). */
    @Override
    protected void onStart() {
        super.onStart();
        ((y_2) l()).o(true, false);
    }

    /** setSupportActionBar: the toolbar becomes this activity's action bar. */
    public final void setToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The same under the old obfuscated name. */
    public final void w(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    /** getSupportActionBar: the action bar, or null when there is none. */
    public final TitleBar getToolbarActionBar() {
        ActionBar bar = getActionBar();
        // A new wrapper on each call, where AppCompat returns the same ActionBar object each time.
        return bar == null ? null : new TitleBar(bar);
    }

    /** The same under other names the code uses. */
    public final TitleBar getAppBar() {
        return getToolbarActionBar();
    }

    public final TitleBar t() {
        return getToolbarActionBar();
    }

    /**
     * registerForActivityResult: a launcher whose results go to callback, as the picked Uri when
     * uriResult, else as an ActivityResult (androidx.activity.result.a_2).
     */
    public final ActivityResultLauncher registerForActivityResult(boolean uriResult, ActivityResultCallback callback) {
        // Nothing checks the lifecycle here; AndroidX throws when a launcher is registered after
        // the activity has started.
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, 0xA000 + launchers.size(), uriResult, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.deliver(resultCode, data);
                return;
            }
        }
    }

    /** getSupportActionBar under the name the text editor's tasks use; null when there is none. */
    public final TitleBar m() {
        return getToolbarActionBar();
    }
}
