package collection;

import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;

/**
 * Stand-in for two library records that the decompiler named AppDatabase (they are NOT the app
 * database app.store.AppDatabase): AppCompat's action-mode callback wrapper (first callback, second
 * context, third action modes, fourth menus) and the consent library's screen info (first width,
 * second height, third density, fourth cutout rects). Compile-only: no job reaches it.
 */
public class AppDatabase {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Always null; AppCompat's callback wrapper returns a real wrapper.
     */
    public ActionModeWrapper wrapActionMode(SupportActionMode mode) {
        return null;
    }
}
