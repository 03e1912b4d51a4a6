package app.bar;

import android.app.ActionBar;

/**
 * Stand-in for AndroidX ActionBar (library, renamed; also met as appbar.AppBar and b.b.k.b_2). Wraps
 * the platform action bar of a g.h activity; holds the member names all three use.
 */
public final class TitleBar {
    public final ActionBar bar;

    public TitleBar(ActionBar bar) {
        this.bar = bar;
    }

    public final void show() {
        bar.show();
    }

    /** Shows the up arrow (setDisplayHomeAsUpEnabled). */
    public final void setHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** show() under the appbar.AppBar name. */
    public final void prepare() {
        show();
    }

    /** setHomeAsUpEnabled under the appbar.AppBar name. */
    public final void setHomeEnabled(boolean enabled) {
        setHomeAsUpEnabled(enabled);
    }

    /** setIcon under the old obfuscated name. */
    public final void n(int resId) {
        bar.setIcon(resId);
    }

    /** setHomeAsUpEnabled under the old obfuscated name. */
    public final void m(boolean enabled) {
        setHomeAsUpEnabled(enabled);
    }

    /** setSubtitle under the obfuscated name (null removes it). */
    public final void O(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }
}
